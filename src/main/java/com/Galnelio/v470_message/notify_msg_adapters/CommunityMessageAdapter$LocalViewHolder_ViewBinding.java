/*
 * Binds the community message row's views into LocalViewHolder fields by resource id, and clears
 * them again on unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field
 * name when the id is missing from the row layout or the view has another type. unbind may run
 * only once: it drops the holder reference first, so a second call throws.
 */
package com.Galnelio.v470_message.notify_msg_adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;

public class CommunityMessageAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private CommunityMessageAdapter.LocalViewHolder target;

    public CommunityMessageAdapter$LocalViewHolder_ViewBinding(CommunityMessageAdapter.LocalViewHolder target, View source) {
        this.target = target;

        // Each id here must match the @BindView id on the holder field and must exist in the row
        // layout, so renaming a layout id requires changing both places.
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvCommentText = Utils.findRequiredViewAsType(source, R.id.tv_comment_text, "field 'tvCommentText'", TextView.class);
        target.ivCommunityImg = Utils.findRequiredViewAsType(source, R.id.iv_community_img, "field 'ivCommunityImg'", ImageView.class);
        target.tvCommunityTitle = Utils.findRequiredViewAsType(source, R.id.tv_community_title, "field 'tvCommunityTitle'", TextView.class);
        target.communityContentLayout = Utils.findRequiredViewAsType(source, R.id.community_content_layout, "field 'communityContentLayout'", LinearLayout.class);
        target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
        target.tvFootRemind = Utils.findRequiredViewAsType(source, R.id.tv_foot_remind, "field 'tvFootRemind'", TextView.class);
        target.llCommunityView = Utils.findRequiredViewAsType(source, R.id.ll_community, "field 'llCommunityView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommunityMessageAdapter.LocalViewHolder target = this.target;
        // target is nulled before the fields are cleared, so a repeated unbind is caught here
        // instead of clearing a detached holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.tvNickName = null;
        target.tvTime = null;
        target.ivLike = null;
        target.tvCommentText = null;
        target.ivCommunityImg = null;
        target.tvCommunityTitle = null;
        target.communityContentLayout = null;
        target.rl_comment = null;
        target.tvFootRemind = null;
        target.llCommunityView = null;
    }
}
