/*
 * Help screen that lists eight question titles, each paired with up to four answer paragraphs, in
 * one ListView. setUpView first makes the activity the list's click listener, then builds both
 * text arrays and hands them to UserHelpAdapter. A tap passes the tapped row view and position to
 * the adapter and scrolls that row to the top. The two getters give the layout and the toolbar
 * title string resource to BasicActivity.
 */
package com.telbenor.topsales_salesplatform_android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.adapter.UserHelpAdapter;
import com.telbenor.topsales_salesplatform_android.base.BasicActivity;

public class UseHelpActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled in by the generated view binder, which assigns it directly, so the field cannot be
     * private.
     */
    @Bind(R.id.listView)
    ListView mListView;

    /**
     * Stays null until initData runs, so onItemClick depends on setUpView having been called
     * first.
     */
    private UserHelpAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_use_help;
    }

    @Override
    protected int getToolbarTitle() {
        return R.string.activity_use_help;
    }

    @Override
    protected void setUpView() {
        initView();
        initData();
    }

    private void initView() {
        mListView.setOnItemClickListener(this);
    }

    private void initData() {

        // Title at index i pairs with answer row i in conconts, so both arrays must keep the same
        // length and order.
        String[] titles = new String[]{
                "1.Sales+ 销售家能做什么？",
                "2.用什么姿势赚钱？",
                "3.我参与销售的产品服务，质量如何确保？",
                "4.价格这么敏感的问题怎么解决的？",
                "5.参与销售会不会影响我的人脉关系？",
                "6.我费了半天劲，多久拿到钱？",
                "7.如何确保我推荐成功一定能拿到钱？",
                "8.企业如何加入 Sales+ 销售家？"};

        // Every row holds exactly four strings, and empty strings pad answers with fewer
        // paragraphs. For example, row 5 has two real paragraphs followed by two blanks.
        String[][] conconts = new String[][]{
                {"Sales+销售家，是由示例企业推出的全球首款社会化销售平台，依照共享经济的模式，帮助每个人激活人脉资源并实现财富创收。",
                        "简单说，Sales+销售家精选了各领域优质商家的产品服务，在提供平台超低价的同时，将可观的佣金悬赏也一并列出，并为手机用户进行交易担保，确保成交后佣金可以及时领取",
                        "无论您是专职销售、拥有广泛人脉的商界精英、还是普通职场人员、甚至学生或自由人，只要您有人脉，在平台上发现有产品适合您身边的亲友、客户或同事，都可以快速推荐赚取佣金，同时也不必担心过于生硬的推销方式会损害您的人际关系。所有细节，我们都已经帮您考虑周全，绝对值得一试！",
                ""},
                {"通过Sales+销售家赚钱，有两种姿势，一定记好了：",
                        "第一式，天外飞仙。在「机会」中查看各种产品服务并查看详情，如果觉得哪一款是属于您的“机会”，点击「立即接单」，然后可以在「进展」中找到自己领取的任务。「添加客户」是必不可少的过程，一开始可以简单描述客户特征，然后根据软件提示，指引商家（企业）为您推荐的客户进行售前解答，同时跟踪进展状况。其间有任何问题都可以电话与商家（企业）沟通，直到成功签单佣金到账，中间过程不用您出面，动动手指就能挣到大钱。",
                        "第二式，推窗望月。找到合适的买家，确实是需要人脉资源的，如果没有也不要紧，在「机会」中找到有红包信息的产品或服务，可以直接进行分享推荐，微信/微博/短信等渠道均可，只要你的朋友圈子里有人看到并使用我们的平台成功卖出，我们就会把红包作为推荐奖励送给您，虽然没有佣金那么诱人，但一张 50/100 的毛爷爷也是钱哪，关键是你不费任何力气。",
                        ""},
                {"Sales+销售家进行选品时，只选择该细分领域最具影响力的品牌和机构合作，面对面签订合作协议，最大程度上确保平台产品的优质、有保障。同时，产品厂家直销，自始至终有官方提供售前售后服务，省去不必要的中间环节，也保证了价格和质量的双重要求。",
                        "", "", ""},
                {"Sales+销售家的每一款产品都经过严格的审核后上线，我们还会定期扮演神秘顾客检验商家（企业）在价格方面的可靠度，过程中出现违规行为坚决下架。因为我们知道，如果不能确保质优价廉，我们和您的信誉都会受损。",
                        "", "", ""},
                {"这一点您完全不必担心。我们的模式不同于渠道直销或传统人脉推荐，那种广告直接推送给亲友的形式不可持久，结局往往是关系被疏远。",
                        "在我们的模式中，首先，我们将严格筛选后的、质优价廉的机会提供给您，这是不伤害人脉关系的第一层保障。其次，您只需要在适当时机把产品服务推荐给您认识的人，只要对方有兴趣，您就可以通过我们的平台上直接标记给商家（企业），同时跟踪进展，直至签单，整个过程没有任何推销形式，又因为价格和质量均有保障，也不会引起任何“拿好处费”的怀疑。",
                        "举个例子，某朋友要结婚，你推荐了婚庆机构，然后在手机上进行信息标记。您的朋友自己去考察并签约，您在手机上就能得到推荐佣金，这个过程与传统推销是完全不同。",
                        "总的来说，产品服务是您推荐的，但考察和选择的过程是客户和商家（企业）两者之间完成的，客户自己有选择权，影响不到您们之间的关系。"},
                {"推荐成功后，根据产品服务的类型不同，佣金兑现周期也会有区别，这一点需要在选择机会时加以留意。通常说起来，针对一般消费者的产品会立刻结算，而企业级采购会涉及分期、递延和账期等综合因素，必然需要花费更多时间，我们通常会在产品详情中加以说明。",
                        "佣金到帐后可申请支取，我们会在次月15日前划款到您的指定账号，就像发工资一样令人兴奋。",
                        "", ""},
                {"首先，商家（企业）在发布产品时，佣金要先以保证金形式放到 Sales+销售家 平台上，我们以第三方身份进行交易担保，如果成功交易，这一结果是无法隐瞒和抵赖的，我们会及时将佣金支付给您。如果过程中遇到商家（企业）有任何违规行为，您可以随时向我们投诉。对于有不良交易记录的商家（企业），我们会坚决下架，从商家（企业）角度而言，违规的代价将是失去整个社会的销售渠道。",
                        "", "", ""},
                {"Sales+销售家APP是社会化销售平台，通过驱动社会力量参与销售，帮助企业实现业绩增长。如果贵公司想要发布自己的产品，直接电话联系我们 400-000-0000，我们会安排专业的商务人员与您联系，祝您使用愉快！",
                        "", "", ""}
        };


        // The first call builds the adapter from these arrays. Later calls keep the existing
        // adapter and only notify it, so any newly built arrays are not passed in.
        if (adapter == null) {
            adapter = new UserHelpAdapter(titles, conconts, this);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Reassigns the same adapter on every call, which also refreshes the list.
        mListView.setAdapter(adapter);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Gives the adapter the tapped row view and position, so it can change that row's display.
        adapter.changeImageVisible(view, position);
        // For example, tapping position 5 scrolls the list so question 6 becomes the first visible
        // row.
        mListView.setSelection(position);//点击向下缩放的item置顶
    }
}
