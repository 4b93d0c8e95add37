/*
 * A share dialog that invites others. The link is url with "uid=" and the inviter's uid appended,
 * and no image URL is given, so share falls back to the app icon.
 */
package com.telbenor.topsales_salesplatform_android.view;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 邀请他人加入的分享对话框，链接带上邀请人的uid
 */
public class ShareDialogFragmentInviteMemberNew extends ShareDialogFragment {

    public static ShareDialogFragmentInviteMemberNew newInstance(String url, String content, String title, String uid,
                                                                 UMSocialService controller) {
        ShareDialogFragmentInviteMemberNew fragment = new ShareDialogFragmentInviteMemberNew();
        // url must already end in "?" or "&", and a null uid becomes the text "uid=null".
        fragment.setArguments(arguments(url + "uid=" + uid, null, content, title));
        fragment.mController = controller;
        return fragment;
    }
}
