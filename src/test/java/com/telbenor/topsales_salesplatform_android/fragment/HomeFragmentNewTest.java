/*
 * Tests the home tab of MainActivity and the SimpleBackActivity pages it opens, waiting on adapter
 * counts as the backend's lists arrive. openHome builds the main screen and keeps the home
 * fragment's view in the home field, which the helpers and tests read. page finds a
 * sub-classification's list inside the pager, and clickProduct checks that a row opens
 * ProductDetailsActivity with its productId. remakeView detaches and attaches a fragment to check
 * what a recreated view shows. The last test binds adapters directly to check a reused row.
 */
package com.telbenor.topsales_salesplatform_android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.telbenor.topsales_salesplatform_android.AppTest;
import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.ProductDetailsActivity;
import com.telbenor.topsales_salesplatform_android.activity.SimpleBackActivity;
import com.telbenor.topsales_salesplatform_android.adapter.OfflineSpreadAdapter;
import com.telbenor.topsales_salesplatform_android.adapter.OfflineSpreadAdapterNew;
import com.telbenor.topsales_salesplatform_android.base.BaseRecyclerAdapter;
import com.telbenor.topsales_salesplatform_android.bean.OfflineSpread;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.CacheManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The home tab: banner, classifications and hot products, and each classification's product list. */
public class HomeFragmentNewTest extends AppTest {

    /**
     * Set by openHome, so a test must call openHome before reading it.
     */
    private View home;

    private RecyclerView list(View parent, int id) {
        return (RecyclerView) parent.findViewById(id);
    }

    /** The main screen with its home tab loaded: 2 banners, 2 classifications, 3 hot products. */
    private RecyclerView openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = main.getSupportFragmentManager().findFragmentByTag("HomeFragmentNew").getView();
        RecyclerView hot = list(home, R.id.recyclerView);
        RecyclerView classes = list(home, R.id.classific_recyclerView);
        // Each list counts its products plus 2 more items, so 3 + 2 means all three hot products
        // are in. The classification rows must also be laid out as children, because the tests
        // read them with getChildAt.
        waitUntil(() -> hot.getAdapter().getItemCount() == 3 + 2 && classes.getAdapter().getItemCount() == 2
                && classes.getChildCount() == 2);
        return classes;
    }

    /** The product list of the sub-classification tab. */
    private RecyclerView page(SimpleBackActivity page, int position) {
        Fragment lineRecommend = page.getSupportFragmentManager().findFragmentById(R.id.container);
        // FragmentPagerAdapter tags each page fragment in this form from the pager id and
        // position, which is how the page at a position is found.
        String tag = "android:switcher:" + R.id.viewPager + ":" + position;
        return list(lineRecommend.getChildFragmentManager().findFragmentByTag(tag).getView(), R.id.recyclerView);
    }

    /** Clicks the row at the position (after the header) and checks that it opens that product. */
    private void clickProduct(RecyclerView list, int position, int productId) {
        // A row has a view holder only once it is laid out, so the list is scrolled and the looper
        // idled before the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent details = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(productId, details.getIntExtra("productId", 0));
    }

    /** Takes the fragment's view away and makes it again, as coming back to it does. */
    private void remakeView(FragmentManager manager, String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        // Detaching destroys the fragment's view and attaching makes it again;
        // executePendingTransactions runs each step at once, so the detach completes before the
        // attach.
        manager.beginTransaction().detach(fragment).commit();
        manager.executePendingTransactions();
        manager.beginTransaction().attach(fragment).commit();
        manager.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannersAndHotProductsOpenTheirPages() {
        openHome();
        // ConvenientBanner holds its pages in a ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ConvenientBanner) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // The first banner links to product 101, the second to a special page opened in
        // WebViewPage with its address and the source special.
        banner.getChildAt(0).performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(101, product.getIntExtra("productId", 0));
        banner.getChildAt(1).performClick();
        Intent special = nextStarted();
        assertEquals(WebViewPage.class.getName(), special.getComponent().getClassName());
        assertEquals("http://api.example/html/special-1.html", special.getStringExtra("uri"));
        assertEquals("special", special.getStringExtra("source"));
        // Position 1 is the first product after the header, hot product 105.
        clickProduct(list(home, R.id.recyclerView), 1, 105);

        // the tab's view, kept while it is away, comes back with one divider under each row
        remakeView(((MainActivity) home.getContext()).getSupportFragmentManager(), "HomeFragmentNew");
        RecyclerView hot = list(home, R.id.recyclerView);
        // RecyclerView adds up the insets of all its item decorations, so a divider added again on
        // each view creation would make this 2.
        assertEquals(1, hot.getLayoutManager().getBottomDecorationHeight(hot.getChildAt(1)));
    }

    @Test
    public void aFirstClassificationOpensItsSubClassificationsEachAProductList() {
        RecyclerView classes = openHome();
        View online = classes.getChildAt(0);
        assertEquals("线上推广", ((TextView) online.findViewById(R.id.classific_name)).getText().toString());
        // The first classification is unmasked and shows its product count; the second row is
        // masked.
        assertEquals("7", ((TextView) online.findViewById(R.id.classific_product_count)).getText().toString());
        assertEquals(View.GONE, online.findViewById(R.id.mask).getVisibility());
        assertEquals(View.VISIBLE, classes.getChildAt(1).findViewById(R.id.mask).getVisibility());
        // the unmasked row's holder bound to the other classification shows its mask
        classes.getAdapter().bindViewHolder(classes.getChildViewHolder(online), 1);
        assertEquals(View.VISIBLE, online.findViewById(R.id.mask).getVisibility());
        // Binding back to position 0 restores the row before it is clicked.
        classes.getAdapter().bindViewHolder(classes.getChildViewHolder(online), 0);
        online.performClick();
        SimpleBackActivity page = startNext(SimpleBackActivity.class);
        assertEquals("线上推广", page.getSupportActionBar().getTitle());
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout);
        // The sub-classification tabs arrive from the server, each a custom TextView.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("教育培训", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewPager);
        RecyclerView first = page(page, 0);
        // The first sub-classification has 4 products; the second, checked below, has 3.
        waitUntil(() -> first.getAdapter().getItemCount() == 4 + 2);

        // the arrow's popup lists the same sub-classifications and picks the page
        page.findViewById(R.id.arrow_contain).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.promote).getVisibility());
        // The popup is the application's latest PopupWindow; its list needs an idle looper before
        // its rows exist.
        RecyclerView picker = list(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, picker.getChildCount());
        picker.getChildAt(1).performClick();
        // Choosing the second entry moves the pager to page 1 and hides the promote view again.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, page.findViewById(R.id.promote).getVisibility());
        RecyclerView second = page(page, 1);
        waitUntil(() -> second.getAdapter().getItemCount() == 3 + 2);
        clickProduct(second, 1, 103);

        // coming back to the page loads its tabs again, as many as before
        remakeView(page.getSupportFragmentManager(), SimpleBackActivity.class.getSimpleName());
        TabLayout again = (TabLayout) page.findViewById(R.id.tabLayout);
        // 2 tabs again, not 4, means the remade tabs replace the earlier ones instead of being
        // added to them.
        waitUntil(() -> again.getTabCount() == 2);
    }

    @Test
    public void anotherClassificationOpensTheOfflineListWhichPagesRefreshesAndIsKeptForNoNetwork() {
        RecyclerView classes = openHome();
        // The second classification opens a single list in the page's container, with no tabbed
        // pager.
        classes.getChildAt(1).performClick();
        SimpleBackActivity page = startNext(SimpleBackActivity.class);
        assertEquals("线下推广", page.getSupportActionBar().getTitle());
        RecyclerView offline = list(page.findViewById(R.id.container), R.id.recyclerView);
        waitUntil(() -> offline.getAdapter().getItemCount() == 4 + 2);
        // a second page cached earlier (here: the first page's rows) is fetched again online
        waitUntil(() -> CacheManager.isExistDataCache(app(), "offline_spread2_0"));
        // Stores the first page's 4 cached rows under the second page's key. If that cache were
        // shown, the list would grow by 4 to 8 + 2, but the fetched second page brings one
        // product, giving 5 + 2.
        CacheManager.saveObject(app(), CacheManager.readObject(app(), "offline_spread2_0"), "offline_spread2_1");
        // Scrolling to the last row, position 4 + 1, makes the list load its next page.
        offline.smoothScrollToPosition(4 + 1);
        waitUntil(() -> offline.getAdapter().getItemCount() == 5 + 2);
        clickProduct(offline, 1, 105);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swiperefreshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) page.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The refresh disables the swipe gesture until it completes, after which the list holds
        // only the first page, 4 + 2.
        assertFalse(swipe.isEnabled());
        waitUntil(() -> swipe.isEnabled() && offline.getAdapter().getItemCount() == 4 + 2);

        // With no active network the list comes from the cache written earlier, so the same 4
        // products appear.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        classes.getChildAt(1).performClick();
        RecyclerView cached = list(startNext(SimpleBackActivity.class).findViewById(R.id.container), R.id.recyclerView);
        waitUntil(() -> cached.getAdapter().getItemCount() == 4 + 2);
    }

    @Test
    public void aRowBoundAgainToAProductOfAnotherStatusShowsNoStaleStateIcon() {
        // Two rows sharing a logo, one of status 2 and one of status 1; one holder bound to the
        // first and then to the second must end with an empty state icon.
        OfflineSpread.DataBean hot = new OfflineSpread.DataBean(), other = new OfflineSpread.DataBean();
        hot.companyHeadPortraitUrl = other.companyHeadPortraitUrl = "logo.png";
        hot.status = 2;
        other.status = 1;
        List<OfflineSpread.DataBean> rows = Arrays.asList(hot, other);
        OfflineSpreadAdapterNew offline = new OfflineSpreadAdapterNew();
        offline.addDatas(rows);
        // Both adapters are checked the same way: the newer one filled through addDatas, the older
        // one through its constructor.
        for (BaseRecyclerAdapter<OfflineSpread.DataBean> adapter : Arrays.asList(offline, new OfflineSpreadAdapter(rows))) {
            // A FrameLayout serves as the parent for inflating the row view.
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app()), adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            adapter.bindViewHolder(row, 1);
            assertNull(((ImageView) row.itemView.findViewById(R.id.product_state)).getDrawable());
        }
    }
}
