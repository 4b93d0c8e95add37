/*
 * Robolectric tests, with photos decoded natively, for the screen that recommends a client for a
 * product. They cover the name and phone checks, picking and uploading photos through the grid,
 * deleting one through the preview, and saving. They also cover the questionnaire page opened
 * after saving, the prompt when uploads fail, and importing a contact. The private helpers start
 * the screen with the caller's extras, fill the two fields, tap the submit menu item, lay out the
 * grid so its cells exist, and confirm the latest AlertDialog. Photo tests must go in order: tap
 * the "+" cell, confirm, then answer the started selector with file paths through receiveResult.
 * AddressBook answers the contacts authority with one fixed contact.
 */
package com.telbenor.topsales_salesplatform_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telbenor.topsales_salesplatform_android.activity.MainActivity;
import com.telbenor.topsales_salesplatform_android.activity.PhotoPriViewActivity;
import com.telbenor.topsales_salesplatform_android.activity.RecommendClientActivityNew;
import com.telbenor.topsales_salesplatform_android.api.ApiHttpClient;
import com.telbenor.topsales_salesplatform_android.bean.Client;
import com.telbenor.topsales_salesplatform_android.ui.activity.WebViewPage;
import com.telbenor.topsales_salesplatform_android.utils.TokenUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.BackendServer;

/** Issue 7 job 3: recommend a client to a product (editing one is in ClientsTest); photos are decoded as the program runs. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendClientTest extends AppTest {

    /** As the favourite products page starts it for a product. */
    private RecommendClientActivityNew recommend(int productId, String formUrl) {
        // Every test passes source 1, and a product id of 103 or 105. A null formUrl is used where
        // no questionnaire page is expected after saving.
        Intent intent = new Intent(app(), RecommendClientActivityNew.class).putExtra("productId", productId)
                .putExtra("formUrl", formUrl).putExtra("source", 1);
        // setup() runs create, start and resume, so the views and the options menu exist before
        // the helpers type or tap.
        return Robolectric.buildActivity(RecommendClientActivityNew.class, intent).setup().get();
    }

    /**
     * Both fields are set on every call, so passing "" for the phone clears a number typed
     * earlier.
     */
    private static void type(Activity a, String name, String phone) {
        ((TextView) a.findViewById(R.id.et_clientName)).setText(name);
        ((TextView) a.findViewById(R.id.et_client_phone)).setText(phone);
    }

    private static void submit(Activity a) {
        // The menu item is dispatched as a user tap would be; the screen checks the fields before
        // saving, so a failed check shows a toast and saves nothing.
        shadowOf(a).clickMenuItem(R.id.action_submit);
    }

    private static View cell(Activity a, int position) {
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // A GridView has no child views until it is measured and laid out; without these two calls
        // getChildAt returns null.
        grid.measure(0, 0);
        // The 480 by 800 area is large enough for the "+" cell and two photo cells to be laid out
        // as children.
        grid.layout(0, 0, 480, 800);
        // Position 0 is the "+" cell, and the picked photos follow at positions 1 and 2.
        return grid.getChildAt(position);
    }

    /**
     * The grid's item-click listener receives the laid-out cell, its position and an id of 0.
     */
    private static void clickCell(Activity a, int position) {
        ((GridView) a.findViewById(R.id.gridView)).performItemClick(cell(a, position), position, 0);
    }

    private static void confirm() {
        // Idling first shows the dialog that the click posted before getLatestDialog reads it;
        // idling after runs the work the positive button posts.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks small JPEG photos through the image selector the "+" cell opens (off WiFi, after the app asks). */
    private void pickPhotos(Activity a, int count) throws Exception {
        // The "+" cell first shows a dialog, so the selector only starts once confirm() has
        // accepted it.
        clickCell(a, 0);
        confirm();
        // The next started intent must be the image selector; its intent is kept so the result can
        // be delivered against it.
        Intent album = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is a solid 64 by 48 bitmap, so the uploads stay small; createTempFile
            // gives each of the count files its own path.
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            File file = File.createTempFile("photo", ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // The bitmap is written as a real JPEG at quality 90, so the app's decoding has
                // real bytes to read.
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        // The paths are returned under "select_result"; with 2 paths the grid then holds the "+"
        // cell and two photo cells.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    private static boolean uploaded(Activity a, int position) {
        // Hiding the mask is the grid's sign that a photo has been sent; replies() is checked
        // alongside it for the server's answer.
        return cell(a, position).findViewById(R.id.mask).getVisibility() == View.GONE;
    }

    /** How many uploads have had their reply (a cell's mask already goes at 100% sent, before the reply). */
    private static int replies(Activity a) {
        try {
            // imageIdList is private, so it is read by reflection; renaming that field makes this
            // helper fail with an AssertionError.
            Field ids = RecommendClientActivityNew.class.getDeclaredField("imageIdList");
            ids.setAccessible(true);
            return ((List<?>) ids.get(a)).size();
        } catch (ReflectiveOperationException e) {
            // Wrapping in an unchecked AssertionError fails the test directly and lets the helper
            // run inside a lambda without declaring exceptions.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aClientWithPhotosIsSavedAndShowsInTheAllTab() throws Exception {
        login("13800000003", "123456");
        // The clients tab is opened first and must show no rows in its first list, so the single
        // row counted after saving is the new client.
        MainActivity main = ClientsTest.clientsTab();
        waitUntil(() -> ClientsTest.rows(main, 0) == 0);
        RecommendClientActivityNew a = recommend(103, null);
        type(a, "刘备", "13911112222");
        pickPhotos(a, 2);
        // Both replies and both photo cells (positions 1 and 2) must be done before the preview is
        // opened or the form is saved.
        waitUntil(() -> replies(a) == 2 && uploaded(a, 1) && uploaded(a, 2));

        // the preview of the second photo deletes it; it gets copies of the lists, as through Android's parcel
        clickCell(a, 2);
        // The preview is started from this intent, so the result it returns can be routed back to
        // the recommend screen against it.
        Intent intent = nextStarted();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Without the parcel round trip, the preview would change the recommend screen's own
        // lists, and the test could not tell whether the result intent carries the deletion back.
        PhotoPriViewActivity preview = Robolectric.buildActivity(PhotoPriViewActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        // Position 2 in the grid is the second photo, so the preview opens on page "2".
        assertEquals("2", ((TextView) preview.findViewById(R.id.current_position)).getText().toString());
        preview.findViewById(R.id.delete).performClick();
        // Deleting in the preview drops its total from 2 photos to 1.
        assertEquals("1", ((TextView) preview.findViewById(R.id.total)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        preview.findViewById(R.id.back).performClick();
        // The preview's result intent is delivered to the recommend screen as the answer to the
        // intent that started the preview.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // A count of 2 is the "+" cell plus the one photo left.
        assertEquals(2, ((GridView) a.findViewById(R.id.gridView)).getAdapter().getCount());

        submit(a);
        // Saving finishes the screen only after the server has answered, and the save toast is
        // checked after that.
        waitUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> ClientsTest.rows(main, 0) == 1);
        Client client = (Client) ClientsTest.list(main, 0).getAdapter().getItem(0);
        assertEquals("刘备", client.customName);
        // The client's details are fetched by its productOrderId with the logged-in token, to see
        // what the server stored.
        String detail = ApiHttpClient.synchronizeGet("https://api.example/order/v3/customersDetails?poid=" + client.productOrderId,
                TokenUtils.getToken(app()));
        // Splitting on "smallUrl" and subtracting one counts its occurrences; "a smallUrl b" gives
        // 2 pieces, so 1 photo. This shows that only the photo kept after the deletion was saved.
        assertEquals(1, detail.split("smallUrl").length - 1);
    }

    @Test
    public void nameAndPhoneAreChecked() {
        RecommendClientActivityNew a = recommend(103, null);
        // The name is checked before the phone, so an empty form shows the name toast first.
        submit(a);
        assertEquals("客户姓名不能为空", ShadowToast.getTextOfLatestToast());
        // With a name but an empty phone, the phone toast is shown next.
        type(a, "刘备", "");
        submit(a);
        assertEquals("客户电话不能为空", ShadowToast.getTextOfLatestToast());
        // A five-digit number passes the empty check but fails the number rule.
        type(a, "刘备", "12345");
        submit(a);
        assertEquals("号码不符合规则", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withAFormUrlTheQuestionnaireOpensAfterSaving() {
        login("13800000003", "123456");
        // The form URL ends with "poid=", so the page opened after saving must append the saved
        // order's id to it.
        String formUrl = "http://questionnaire.example/html/questionnaire.html?poid=";
        RecommendClientActivityNew a = recommend(105, formUrl);
        // With a form URL, the screen shows the next-step prompt before anything is saved.
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_step_promote).getVisibility());
        type(a, "关羽", "13911113333");
        submit(a);
        waitUntil(a::isFinishing);
        Intent page = nextStarted();
        assertEquals(WebViewPage.class.getName(), page.getComponent().getClassName());
        // \Q and \E quote the URL so its dots and "?" match literally, and \d+ requires digits to
        // follow it.
        assertTrue(page.getStringExtra("uri").matches("\\Q" + formUrl + "\\E\\d+"));
    }

    @Test
    public void savingWithAFailedUploadAsksFirst() throws Exception {
        login("13800000003", "123456");
        RecommendClientActivityNew a = recommend(103, null);
        type(a, "张飞", "13911114444");
        // The expired token and the one-off HTML page on the upload path make both uploads fail.
        TokenUtils.saveToken(app(), "expired");
        BackendServer.replyOnce("/order/v2/uploadCustomerPhoto", "<html>请先登录 Wi-Fi</html>");
        pickPhotos(a, 2);
        // saving waits for the uploads; once both have failed (a page, not a reply, then a FAIL),
        // the app asks whether to save without them
        String ask = a.getString(R.string.dialog_msg_when_pic_upload_failure);
        // Submitting is retried inside the wait because the prompt only appears once both uploads
        // have failed. Each attempt compares the latest dialog's message with the string resource.
        waitUntil(() -> {
            submit(a);
            shadowOf(Looper.getMainLooper()).idle();
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return ask.equals(message.getText().toString());
        });
        // Accepting the prompt saves the client without the failed photos.
        confirm();
        waitUntil(a::isFinishing);
        // After the failed replies the stored token is an empty string.
        assertEquals("", TokenUtils.getToken(app()));
    }

    @Test
    public void aContactFromTheAddressBookFillsNameAndPhone() {
        // The provider is registered under the contacts authority, so the screen's contact queries
        // reach AddressBook.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        RecommendClientActivityNew a = recommend(103, null);
        a.findViewById(R.id.btn_import).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in id 7, which is the id of the only row AddressBook
        // returns.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("诸葛亮", ((TextView) a.findViewById(R.id.et_clientName)).getText().toString());
        // The provider stores the number as "139 1111 5555", and the field shows it without
        // spaces.
        assertEquals("13911115555", ((TextView) a.findViewById(R.id.et_client_phone)).getText().toString());
    }

    /** An address book with one contact and his number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the phone-number URI gets the number cursor. Any other URI, with any selection,
            // gets the single contact row.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[]{"139 1111 5555"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // A HAS_PHONE_NUMBER of 1 marks the contact as having a number to look up.
            contacts.addRow(new Object[]{"7", "诸葛亮", 1});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
