/*
 * A share dialog that invites team members. The link is url with "tid=" and the team id appended,
 * and no image URL is given, so share falls back to the app icon.
 */
package com.telbenor.topsales_salesplatform_android.view;

import com.umeng.socialize.controller.UMSocialService;

/**
 * 团队长邀请成员的分享对话框，链接带上团队id
 */
public class ShareDialogFragmentInviteMember extends ShareDialogFragment {

    public static ShareDialogFragmentInviteMember newInstance(String url, String content, String title, int teamId,
                                                              UMSocialService controller) {
        ShareDialogFragmentInviteMember fragment = new ShareDialogFragmentInviteMember();
        // url must already end in "?" or "&": ".../join?" with teamId 7 gives ".../join?tid=7".
        fragment.setArguments(arguments(url + "tid=" + teamId, null, content, title));
        fragment.mController = controller;
        return fragment;
    }
}
