/*
 * A title-less dialog of share buttons. The share text, title, link and image URL travel in the
 * fragment arguments, while newInstance puts the social SDK controller into a field. A tap on
 * WeChat, Moments, QQ or Qzone builds the share image and posts through the controller. Every tap,
 * cancel included, then dismisses the dialog. Subclasses reuse arguments and the sharing code,
 * supplying their own link.
 */
package com.telbenor.topsales_salesplatform_android.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbenor.topsales_salesplatform_android.R;
import com.telbenor.topsales_salesplatform_android.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 分享对话框：选择平台后通过友盟分享链接、标题、内容和图片
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The controller lives only in this field, so a fragment the system recreates from its
     * arguments has no controller. Create instances only through newInstance.
     */
    protected UMSocialService mController;

    public static ShareDialogFragment newInstance(String targetUrl, String imageUrl, String content, String title,
                                                  String pid, String uid, UMSocialService controller) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // Only the four strings go into the arguments, which survive recreation.
        fragment.setArguments(arguments(targetUrl, imageUrl, content, title));
        fragment.mController = controller;
        return fragment;
    }

    /**
     * These keys must match the reads in share.
     */
    protected static Bundle arguments(String targetUrl, String imageUrl, String content, String title) {
        Bundle args = new Bundle();
        args.putString("targetUrl", targetUrl);
        args.putString("imageUrl", imageUrl);
        args.putString("content", content);
        args.putString("title", title);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar, and theme 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_circle).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone:
                share(SHARE_MEDIA.QZONE);
                break;
        }
        // Runs after every click, so the cancel button only closes the dialog.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        Bundle args = getArguments();
        String imageUrl = args.getString("imageUrl");
        // 没有图片时用应用图标
        UMImage image = TextUtils.isEmpty(imageUrl) ? new UMImage(getActivity(), R.mipmap.ic_launcher)
                : new UMImage(getActivity(), imageUrl);
        // The title and link are attached to the image object, which becomes the share media.
        image.setTitle(args.getString("title"));
        image.setTargetUrl(args.getString("targetUrl"));
        // Content and media are set on the shared controller before each post, replacing whatever
        // an earlier share set.
        mController.setShareContent(args.getString("content"));
        mController.setShareMedia(image);
        // The callback only shows a toast and uses no fragment state, since it can arrive after
        // dismiss.
        mController.postShare(getActivity(), platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode) {
                // Code 200 counts as success, and any other code shows failure.
                ToastUtil.showToast(eCode == 200 ? "分享成功" : "分享失败");
            }
        });
    }
}
