/*
 * Binds chat messages held as IMMessage objects into list rows, one inflated item_message layout
 * per row, with a ViewHolder reused across positions. getView passes each message to showMessage,
 * which picks one of three row shapes: a centred shield notice, a centred car card drawn by
 * initCarInfo, or a timestamped bubble drawn on the right by initRightMessage or on the left by
 * initLeftMessage, chosen by member type. The bubble methods choose text, image, car or coupon
 * content from the message's context type and its first body entry. Image bubbles load through
 * per-row CustomSimpleTarget instances that size the view and report back through DataFlashCb, and
 * text bubbles get a CustomActionModeCallback for selection. Listeners set from outside receive
 * taps on the car card's send button and successful sends of car messages.
 */
package com.Galnelio.v470_message.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.publish.v530_publish.ShowImgActivty;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.model.CallbackBodyVo;
import com.Galnelio.v470_message.model.CarMessageBody;
import com.Galnelio.v470_message.model.CouponMessageBody;
import com.Galnelio.v470_message.model.IMMessage;
import com.Galnelio.v470_message.model.MessageMemberInfo;
import com.Galnelio.v470_message.model.ShieldMessageBody;
import com.Galnelio.v470_message.utils.EmoticonUtil;
import com.Galnelio.v470_message.widget.ChatImageView;
import com.Galnelio.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.tencent.imsdk.TIMMessage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row uses the same layout, and each bind shows or hides the parts it needs. Any view a
 * branch does not touch keeps whatever state the previous message on that recycled row left in it.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Held as an Activity because the constructor casts the given Context. It is used for
     * inflation, resources and dp conversion, and for starting the detail, image and H5 pages from
     * click handlers.
     */
    private Activity context;
    /**
     * The constructor and refresh store the caller's list itself, so getItem indexes straight into
     * whatever that list holds at bind time. The initial empty list is replaced in the
     * constructor.
     */
    private List<IMMessage> messages = new ArrayList<>();
    /**
     * otherMember supplies the avatar and profile link for left-side bubbles, and selfMember those
     * for right-side bubbles. Both are read at bind time and again when an avatar is clicked.
     */
    private MessageMemberInfo otherMember;
    private MessageMemberInfo selfMember;
    /**
     * Optional. When set, it is told the list position of each image bubble whose drawable has
     * been sized and shown.
     */
    private DataFlashCb mDataFlashCb = null;
    private OnCarInfoClickListener mCarClickListener;
    /**
     * Fired from showMessage for a car-type message in the send-success state.
     */
    private OnSendMessageSuccessListener onSendMessageSuccessListener;
    private final String TAG = "ChatAdapter";

    public void setCarClickListener(OnCarInfoClickListener carClickListener) {
        this.mCarClickListener = carClickListener;
    }

    public void setOnSendMessageSuccessListener(OnSendMessageSuccessListener listener) {
        this.onSendMessageSuccessListener = listener;
    }

    /**
     * Throws ClassCastException if the context is not an Activity. A null message list is
     * accepted, since getCount reports zero for it.
     */
    public ChatAdapter(Context context, List<IMMessage> messages, MessageMemberInfo otherMember,
                       MessageMemberInfo selfMember, DataFlashCb dataCb) {
        this.context = (Activity) context;
        this.messages = messages;
        this.otherMember = otherMember;
        this.selfMember = selfMember;
        this.mDataFlashCb = dataCb;
    }

    /**
     * A non-null convertView already carries its ViewHolder as its tag, so only new rows pay for
     * inflation and the findViewById calls. Every row, new or reused, is then fully rebound by
     * showMessage.
     */
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        View view = converView;
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated without a parent and with attachToRoot false, so the list attaches the
            // returned row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_message, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        showMessage(viewHolder, getItem(position), position);
        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem is not reached while the list is null.
        if (messages != null)
            return messages.size();
        return 0;
    }

    @Override
    public IMMessage getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    /**
     * Replaces the list and both members in one step, then asks the list to rebind every visible
     * row. Avatars and profile links follow the new member objects from then on.
     */
    public void refresh(List<IMMessage> messages, MessageMemberInfo otherMember, MessageMemberInfo selfMember) {
        this.messages = messages;
        this.otherMember = otherMember;
        this.selfMember = selfMember;
        notifyDataSetChanged();
    }

    /**
     * Chooses the row shape from the context type. Type 1001 with a shield body gives the centred
     * notice, type 101 with a car body on the message gives the centred car card, and everything
     * else is a bubble on a side chosen by member type. Any exception thrown while binding is
     * caught and printed, leaving the row as far as binding got.
     */
    public void showMessage(ViewHolder viewHolder, IMMessage iMMessage, int pos) {
        try {
            int contentType = iMMessage.getContextType();
            // The notice replaces the whole row: the time label, both bubble panels and the car
            // card are all hidden.
            if (contentType == 1001 && iMMessage.getShieldBody() != null) {
                //系统消息
                viewHolder.systemMessage.setVisibility(View.GONE);
                viewHolder.tvShieldRemind.setVisibility(View.VISIBLE);
                ShieldMessageBody shieldMessageBody = iMMessage.getShieldBody();
                viewHolder.tvShieldRemind.setText(shieldMessageBody.getShieldText());
                viewHolder.rightPanel.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.carInfoLayout.setVisibility(View.GONE);
            } else if (contentType == 101 && iMMessage.getCarBaseInfoBo() != null) {
                //发送车辆信息
                initCarInfo(iMMessage, viewHolder);
            } else {
                // Bubble rows always show the message's time description above the bubble and hide
                // the shield notice a recycled row might still show.
                viewHolder.systemMessage.setVisibility(View.VISIBLE);
                viewHolder.tvShieldRemind.setVisibility(View.GONE);
                CharSequence systemMessage = iMMessage.getTimeDesc();
                viewHolder.systemMessage.setText(systemMessage);
                String memberType = iMMessage.getMemberType();

                // receiver goes to the right panel with selfMember's avatar, and sender goes to
                // the left with otherMember's avatar. A member type matching neither leaves both
                // panels as the recycled row had them. A null member type throws into the catch
                // below.
                if (memberType.equals("receiver")) {
                    initRightMessage(iMMessage, viewHolder, pos);
                } else if (memberType.equals("sender")) {
                    initLeftMessage(iMMessage, viewHolder, pos);
                }

                if (StringUtil.isNotEmpty(String.valueOf(iMMessage.getContextType()))) {
                    int contextType = iMMessage.getContextType();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.sendStatus.getLayoutParams();

                    // With LEFT_OF, a negative right margin moves the status block's right edge
                    // 50dp past the anchor's left edge, so the block overlaps the bubble by that
                    // much.
                    int distacneLeft = CommonUtils.Dp2Px(context, -50);// 根据不同的信息类型设置不同的距离
                    // Text types 1 and 3, car 101 and coupon 102 anchor the status block to the
                    // matching right-side view with the negative margin. Images (type 2) anchor to
                    // the right image view with no margin. LEFT_OF is a single rule slot, so each
                    // addRule replaces the anchor a recycled row had. Other types keep the
                    // previous anchor and margin.
                    if (1 == contextType
                            || 3 == contextType) {
                        layoutParams.setMargins(0, 0, distacneLeft, 0);
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightMessage);
                    } else if (2 == contextType) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightChatImageView);
                    } else if (101 == contextType) {
                        layoutParams.setMargins(0, 0, distacneLeft, 0);
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightCarInfoLayout);
                    } else if (102 == contextType) {
                        layoutParams.setMargins(0, 0, distacneLeft, 0);
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.rightCouponLayout);
                    }
                    viewHolder.sendStatus.setLayoutParams(layoutParams);
                }

                // Only messages carrying a TIMMessage update the send views. For other messages
                // the spinner and error icon stay as the recycled row left them.
                TIMMessage message = iMMessage.getMessage();
                if (message != null) {
                    switch (message.status()) {
                        case Sending:
                            viewHolder.sendError.setVisibility(View.GONE);
                            viewHolder.sending.setVisibility(View.VISIBLE);
                            break;
                        case SendSucc:
                            viewHolder.sendError.setVisibility(View.GONE);
                            viewHolder.sending.setVisibility(View.GONE);
                            //如果是车辆消息
                            if (101 == contentType && onSendMessageSuccessListener != null) {
                                // Reached only for type 101 messages that have no car body on the
                                // message itself, since those with one went to initCarInfo. The
                                // listener fires on every bind of such a row, not once per
                                // message.
                                onSendMessageSuccessListener.onMessageSuccess();
                            }
                            break;
                        // A failed send shows the error icon and also hides the left panel, so
                        // only right-side content stays visible in that row.
                        case SendFail:
                            viewHolder.sendError.setVisibility(View.VISIBLE);
                            viewHolder.sending.setVisibility(View.GONE);
                            viewHolder.leftPanel.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the display text from the body elements in list order. Text elements contribute their
     * text, face elements their data string, and any other element type adds nothing. The joined
     * string is passed through EmoticonUtil.getEmojiStr, and that SpannableString is returned.
     * Throws if bodyVo is null, which is why both callers check the list first.
     */
    public static SpannableString getString(List<CallbackBodyVo> bodyVo, Context context) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < bodyVo.size(); i++) {
            CallbackBodyVo vo = bodyVo.get(i);
            switch (vo.getMsgType()) {
                case "TIMTextElem":
                    sb.append(vo.getText());
                    break;
                case "TIMFaceElem":
                    sb.append(vo.getData());
                    break;
            }
        }
        SpannableString emojiStr = EmoticonUtil.getEmojiStr(context, sb.toString());
        return emojiStr;
    }

    /**
     * Draws a message on the left side with the other member's avatar; tapping the avatar opens
     * that member's profile as an H5 page. Car and coupon bodies are read only from the first body
     * entry. The context type then picks text (1 or 3), image (2), car (101, needs a car body) or
     * coupon (102, needs a coupon body). A type matching none of these leaves the four left
     * content views as the recycled row had them. Exceptions are caught and printed.
     */
    public void initLeftMessage(IMMessage message, ViewHolder viewHolder, int pos) {
        try {
            List<CallbackBodyVo> bodyVos = message.getBodyVo();
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.leftAvatar.setVisibility(View.VISIBLE);
            String avatarUrl = AtzucheReleaseSwitch.checkImgUrl(otherMember.getNewMemberIcon());
            GlideUtils.loadImgToCircle(viewHolder.leftAvatar, avatarUrl);
            viewHolder.leftAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenAutoLinkTool.doOpenH5Act(context, "", otherMember.getMemInfoUrl(), "0", "0");
                }
            });

            // The centred car card belongs to a different row shape, so it is hidden for every
            // bubble.
            CarMessageBody mCarBaseInfoBo = null;
            viewHolder.carInfoLayout.setVisibility(View.GONE);
            int type = message.getContextType();
            if (bodyVos != null && bodyVos.size() > 0) {
                mCarBaseInfoBo = bodyVos.get(0).getCarBaseInfoBo();
            }

            CouponMessageBody couponMessageBody = null;
            if (bodyVos != null && bodyVos.size() > 0) {
                couponMessageBody = bodyVos.get(0).getCouponMessageBody();
            }
            // Each branch hides the other three left content views, so a recycled image, car or
            // coupon bubble does not remain visible behind text.
            if (1 == type || 3 == type) {
                viewHolder.leftChatImageView.setVisibility(View.GONE);
                viewHolder.leftMessage.setVisibility(View.VISIBLE);
                viewHolder.leftCarInfoLayout.setVisibility(View.GONE);
                viewHolder.leftCouponLayout.setVisibility(View.GONE);

                // Structured body entries take priority over the plain content string. Either way,
                // the text goes through emoticon conversion.
                if (bodyVos != null && bodyVos.size() > 0) {
                    viewHolder.leftMessage.setText(getString(bodyVos,context));
                } else {
                    SpannableString emojiStr = EmoticonUtil.getEmojiStr(context, message.getContent());
                    viewHolder.leftMessage.setText(emojiStr);
                }
                // A new callback is made on each bind, so it always points at the text view of the
                // row being bound.
                viewHolder.leftMessage.setCustomSelectionActionModeCallback(new CustomActionModeCallback(viewHolder.leftMessage));
            } else if (2 == type) {
                viewHolder.leftChatImageView.setVisibility(View.VISIBLE);
                viewHolder.leftMessage.setVisibility(View.GONE);
                viewHolder.leftCarInfoLayout.setVisibility(View.GONE);
                viewHolder.leftCouponLayout.setVisibility(View.GONE);
                // Cancels any load still running for this holder's previous target before a new
                // target is made. Without this, a slow image for a message that has scrolled away
                // could land in the reused view. The new target records this row's position for
                // DataFlashCb.
                Glide.with(GalnelioApplication.getAppContext()).clear(viewHolder.leftImageTarget);
                viewHolder.leftImageTarget = new CustomSimpleTarget(viewHolder.leftChatImageView, pos);
                String thumbUrl = null;
                String originalUrl = null;

                if (bodyVos != null && bodyVos.size() > 0) {
                    List<CallbackBodyVo.CallbackImageVo> imageInfoArray = bodyVos.get(0).getImageInfoArray();
                    if (imageInfoArray != null && imageInfoArray.size() > 0) {
                        // Image entries of type 1 give the full-size URL and type 3 the thumbnail.
                        // Other types are ignored, and the last entry of each type wins.
                        for (int index = 0; index < imageInfoArray.size(); index++) {
                            CallbackBodyVo.CallbackImageVo vo = imageInfoArray.get(index);
                            if (vo.getType().intValue() == 1) {
                                originalUrl = vo.getUrl();
                            } else if (vo.getType().intValue() == 3) {
                                thumbUrl = vo.getUrl();
                            }
                        }
                    }
                    // Loads through the application context, so the request follows the
                    // application's lifecycle rather than the Activity's. The grey drawable shows
                    // until CustomSimpleTarget receives the image.
                    Glide.with(GalnelioApplication.getAppContext())
                            .load(thumbUrl)
                            .placeholder(R.drawable.solid_gray)
                            .into(viewHolder.leftImageTarget);
                } else {
                    // Without body entries, the message's own thumbnail and original URLs are
                    // used.
                    thumbUrl = message.getThumbUrl();
                    originalUrl = message.getOriginalUrl();
                    Glide.with(GalnelioApplication.getAppContext())
                            .load(thumbUrl)
                            .placeholder(R.drawable.solid_gray).
                            into(viewHolder.leftImageTarget);

                }

                // Copied into a variable that is never reassigned so the click listener can
                // capture it. Tapping opens the full image viewer with this URL, which stays null
                // if no type 1 entry was found.
                String imgUrl = originalUrl;
                viewHolder.leftChatImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowImgActivty.startThisAct(context, imgUrl, false);
                    }
                });
            } else if (mCarBaseInfoBo != null && 101 == type) {
                viewHolder.leftChatImageView.setVisibility(View.GONE);
                viewHolder.leftMessage.setVisibility(View.GONE);
                viewHolder.leftCouponLayout.setVisibility(View.GONE);
                viewHolder.leftCarInfoLayout.setVisibility(View.VISIBLE);
                if (mCarBaseInfoBo == null) {
                    return;
                }
                GlideUtils.loadImg(context, viewHolder.leftCarImageView, AtzucheReleaseSwitch.checkImgUrl(mCarBaseInfoBo.picPath));//设置车辆图片及距离
                final CarMessageBody finalMCarBaseInfoBo = mCarBaseInfoBo;
                // Posted so it runs after the next layout pass, when leftCarNameLayout has a
                // measured width. The brand text (brand, a space, then type) is limited to the
                // space left after the displacement text and a 30dp gearbox icon. Example: a 600px
                // name row minus a 90px displacement and 90px for the icon leaves 420px, so a
                // 500px brand is narrowed to 420 while a 300px brand keeps 300.
                viewHolder.leftCarInfoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int rightTotalWidth = 0;
                        int brandInfoWidth = 0;
                        int cylinderCapacityWidth = 0;
                        String brandInfo = finalMCarBaseInfoBo.brandTxt + " " + finalMCarBaseInfoBo.typeTxt;
                        brandInfoWidth = (int) CommonUtils.getTextViewWidth(context, brandInfo, 15);
                        // When ccUnit equals the fixed unit string checked here, the capacity
                        // value is shown alone; otherwise the unit is appended. An empty capacity
                        // clears the field and counts as zero width.
                        if (StringUtil.isNotEmpty(finalMCarBaseInfoBo.cylinderCapacity)) {
                            String cylinderCapacity = "";
                            if ("纯电动".equals(finalMCarBaseInfoBo.ccUnit)) {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity;
                            } else {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity + finalMCarBaseInfoBo.ccUnit;
                            }
                            cylinderCapacityWidth = (int) CommonUtils.getTextViewWidth(context, cylinderCapacity, 15);
                            viewHolder.leftCarSweptVolum.setText(cylinderCapacity);
                        } else {
                            viewHolder.leftCarSweptVolum.setText("");
                        }
                        String gearboxType = finalMCarBaseInfoBo.gearboxType;
                        // Gearbox values 1 and 2 each show their own icon, and any other value
                        // hides it. The 30dp reserved below is subtracted either way.
                        if (StringUtil.parseToInt(gearboxType) == 1) {
                            viewHolder.leftGboxType.setVisibility(View.VISIBLE);
                            viewHolder.leftGboxType.setImageResource(R.drawable.gbox_sd_icon);
                        } else if (StringUtil.parseToInt(gearboxType) == 2) {
                            viewHolder.leftGboxType.setVisibility(View.VISIBLE);
                            viewHolder.leftGboxType.setImageResource(R.drawable.gbox_zd_icon);
                        } else {
                            viewHolder.leftGboxType.setVisibility(View.GONE);
                        }
                        int gboxWidth = CommonUtils.Dp2Px(context, 30);
                        int totalWidth = viewHolder.leftCarNameLayout.getMeasuredWidth();
                        rightTotalWidth = totalWidth - cylinderCapacityWidth - gboxWidth;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.leftBrandInfo.getLayoutParams();
                        layoutParams.width = brandInfoWidth >= rightTotalWidth ? rightTotalWidth : brandInfoWidth;
                        viewHolder.leftBrandInfo.setLayoutParams(layoutParams);
                        viewHolder.leftBrandInfo.setText(brandInfo);
                    }
                });
                // Plate number and daily price are set immediately, before the posted width step
                // runs.
                viewHolder.leftCarPlateNum.setText(finalMCarBaseInfoBo.plateNum);
                viewHolder.leftPriceValueNew.setText(finalMCarBaseInfoBo.dayPrice);
                viewHolder.leftCarInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the car detail page for this car number with a fixed source code,
                        // then logs the tap.
                        NewCarInfoActivity.startThisAct(context, new stCarInfoActBundle.Builder("EX005", finalMCarBaseInfoBo.carNo));
                        // 上报埋点
                        AtLog.w(42, 578, null);
                    }
                });
            } else if (couponMessageBody != null && 102 == type) {
                // Coupon bubble: picture, title and subtitle come from the coupon body. A tap logs
                // and then opens the native page named by the coupon link with its parameters.
                viewHolder.leftChatImageView.setVisibility(View.GONE);
                viewHolder.leftMessage.setVisibility(View.GONE);
                viewHolder.leftCarInfoLayout.setVisibility(View.GONE);
                viewHolder.leftCouponLayout.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, viewHolder.leftCouponImageView,
                        AtzucheReleaseSwitch.checkImgUrl(couponMessageBody.couponPicPath));
                viewHolder.leftCouponTitle.setText(couponMessageBody.getTitle());
                viewHolder.leftCoupon_subTitle.setText(couponMessageBody.getSubTitle());
                final CouponMessageBody finalMCouponMessageBody = couponMessageBody;
                viewHolder.leftCouponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtLog.w(42, 754, null);
                        OpenAutoLinkTool.doOpenNativeAct(context, finalMCouponMessageBody.link, finalMCouponMessageBody.nativeParams);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Mirror of initLeftMessage for the right side, using selfMember for the avatar and profile
     * link and the right-hand views. It differs only for images without body entries, where a
     * non-empty content string is used as both thumbnail and full-size source before falling back
     * to the message's own URLs.
     */
    public void initRightMessage(IMMessage message, ViewHolder viewHolder, int pos) {
        try {
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightAvatar.setVisibility(View.VISIBLE);
            String avatarUrl = AtzucheReleaseSwitch.checkImgUrl(selfMember.getNewMemberIcon());
            GlideUtils.loadImgToCircle(viewHolder.rightAvatar, avatarUrl);
            viewHolder.rightAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenAutoLinkTool.doOpenH5Act(context, "", selfMember.getMemInfoUrl(), "0", "0");
                }
            });

            CarMessageBody mCarBaseInfoBo = null;
            viewHolder.carInfoLayout.setVisibility(View.GONE);
            List<CallbackBodyVo> bodyVos = message.getBodyVo();
            int type = message.getContextType();
            if (bodyVos != null && bodyVos.size() > 0) {
                mCarBaseInfoBo = bodyVos.get(0).getCarBaseInfoBo();
            }
            CouponMessageBody couponMessageBody = null;
            if (bodyVos != null && bodyVos.size() > 0) {
                couponMessageBody = bodyVos.get(0).getCouponMessageBody();
            }


            if (1 == type || 3 == type) {
                viewHolder.rightChatImageView.setVisibility(View.GONE);
                viewHolder.rightMessage.setVisibility(View.VISIBLE);
                viewHolder.rightCarInfoLayout.setVisibility(View.GONE);
                viewHolder.rightCouponLayout.setVisibility(View.GONE);

                if (bodyVos != null && bodyVos.size() > 0) {
                    viewHolder.rightMessage.setText(getString(bodyVos,context));
                } else {
                    SpannableString emojiStr = EmoticonUtil.getEmojiStr(context, message.getContent());
                    viewHolder.rightMessage.setText(emojiStr);
                }
                viewHolder.rightMessage.setCustomSelectionActionModeCallback(new CustomActionModeCallback(viewHolder.rightMessage));
            } else if (2 == type) {
                viewHolder.rightChatImageView.setVisibility(View.VISIBLE);
                viewHolder.rightMessage.setVisibility(View.GONE);
                viewHolder.rightCarInfoLayout.setVisibility(View.GONE);
                viewHolder.rightCouponLayout.setVisibility(View.GONE);
                Glide.with(GalnelioApplication.getAppContext()).clear(viewHolder.rightImageTarget);
                viewHolder.rightImageTarget = new CustomSimpleTarget(viewHolder.rightChatImageView, pos);
                String thumbUrl = null;
                String originalUrl = null;
                if (bodyVos != null && bodyVos.size() > 0) {
                    List<CallbackBodyVo.CallbackImageVo> imageInfoArray = bodyVos.get(0).getImageInfoArray();
                    if (imageInfoArray != null && imageInfoArray.size() > 0) {
                        for (int index = 0; index < imageInfoArray.size(); index++) {
                            CallbackBodyVo.CallbackImageVo vo = imageInfoArray.get(index);
                            if (vo.getType().intValue() == 1) {
                                originalUrl = vo.getUrl();
                            } else if (vo.getType().intValue() == 3) {
                                thumbUrl = vo.getUrl();
                            }
                        }
                    }
                    Glide.with(GalnelioApplication.getAppContext()).load(thumbUrl)
                            .placeholder(R.drawable.solid_gray)
                            .into(viewHolder.rightImageTarget);
                } else {
                    //如果是发送自己的图片
                    if (StringUtil.isNotEmpty(message.getContent())) {
                        // Content serves as both URLs here, so the bubble and the full-image
                        // viewer load the same source.
                        thumbUrl = message.getContent();
                        originalUrl = message.getContent();
                    } else {
                        //加载收到的图片文件
                        thumbUrl = message.getThumbUrl();
                        originalUrl = message.getOriginalUrl();
                    }

                    Glide.with(GalnelioApplication.getAppContext())
                            .load(thumbUrl)
                            .placeholder(R.drawable.solid_gray)
                            .into(viewHolder.rightImageTarget);

                }
                String imgUrl = originalUrl;
                viewHolder.rightChatImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShowImgActivty.startThisAct(context, imgUrl, false);
                    }
                });
            } else if (mCarBaseInfoBo != null && 101 == type) {
                viewHolder.rightChatImageView.setVisibility(View.GONE);
                viewHolder.rightMessage.setVisibility(View.GONE);
                viewHolder.rightCarInfoLayout.setVisibility(View.VISIBLE);
                viewHolder.rightCouponLayout.setVisibility(View.GONE);
                if (mCarBaseInfoBo == null) {
                    return;
                }
                GlideUtils.loadImg(context, viewHolder.rightCarImageView,
                        AtzucheReleaseSwitch.checkImgUrl(mCarBaseInfoBo.picPath));//设置车辆图片及距离
                final CarMessageBody finalMCarBaseInfoBo = mCarBaseInfoBo;
                // Same width step as the left card: the right name row's width minus the
                // displacement text width minus 30dp for the gearbox icon, with the brand width
                // clamped to that.
                viewHolder.rightCarInfoLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int rightTotalWidth = 0;
                        int brandInfoWidth = 0;
                        int cylinderCapacityWidth = 0;
                        String brandInfo = finalMCarBaseInfoBo.brandTxt + " " + finalMCarBaseInfoBo.typeTxt;
                        brandInfoWidth = (int) CommonUtils.getTextViewWidth(context, brandInfo, 15);
                        if (StringUtil.isNotEmpty(finalMCarBaseInfoBo.cylinderCapacity)) {
                            String cylinderCapacity = "";
                            if ("纯电动".equals(finalMCarBaseInfoBo.ccUnit)) {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity;
                            } else {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity + finalMCarBaseInfoBo.ccUnit;
                            }
                            cylinderCapacityWidth = (int) CommonUtils.getTextViewWidth(context, cylinderCapacity, 15);
                            viewHolder.rightCarSweptVolum.setText(cylinderCapacity);
                        } else {
                            viewHolder.rightCarSweptVolum.setText("");
                        }
                        String gearboxType = finalMCarBaseInfoBo.gearboxType;
                        if (StringUtil.parseToInt(gearboxType) == 1) {
                            viewHolder.rightGboxType.setVisibility(View.VISIBLE);
                            viewHolder.rightGboxType.setImageResource(R.drawable.gbox_sd_icon);
                        } else if (StringUtil.parseToInt(gearboxType) == 2) {
                            viewHolder.rightGboxType.setVisibility(View.VISIBLE);
                            viewHolder.rightGboxType.setImageResource(R.drawable.gbox_zd_icon);
                        } else {
                            viewHolder.rightGboxType.setVisibility(View.GONE);
                        }
                        int gboxWidth = CommonUtils.Dp2Px(context, 30);
                        int totalWidth = viewHolder.rightCarNameLayout.getMeasuredWidth();
                        rightTotalWidth = totalWidth - cylinderCapacityWidth - gboxWidth;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.rightBrandInfo.getLayoutParams();
                        layoutParams.width = brandInfoWidth >= rightTotalWidth ? rightTotalWidth : brandInfoWidth;
                        viewHolder.rightBrandInfo.setLayoutParams(layoutParams);
                        viewHolder.rightBrandInfo.setText(brandInfo);
                    }
                });
                viewHolder.rightCarPlateNum.setText(finalMCarBaseInfoBo.plateNum);
                viewHolder.rightPriceValueNew.setText(finalMCarBaseInfoBo.dayPrice);
                viewHolder.rightCarInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NewCarInfoActivity.startThisAct(context, new stCarInfoActBundle.Builder("EX005", finalMCarBaseInfoBo.carNo));
                        // 上报埋点
                        AtLog.w(42, 578, null);
                    }
                });
            } else if (couponMessageBody != null && 102 == type) {
                viewHolder.rightChatImageView.setVisibility(View.GONE);
                viewHolder.rightMessage.setVisibility(View.GONE);
                viewHolder.rightCarInfoLayout.setVisibility(View.GONE);
                viewHolder.rightCouponLayout.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, viewHolder.rightCouponImageView,
                        AtzucheReleaseSwitch.checkImgUrl(couponMessageBody.couponPicPath));
                viewHolder.rightCouponTitle.setText(couponMessageBody.getTitle());
                viewHolder.rightCoupon_subTitle.setText(couponMessageBody.getSubTitle());
                final CouponMessageBody finalMCouponMessageBody = couponMessageBody;
                viewHolder.rightCouponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AtLog.w(42, 754, null);
                        OpenAutoLinkTool.doOpenNativeAct(context, finalMCouponMessageBody.link, finalMCouponMessageBody.nativeParams);
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws the centred car card row, with the time label above it and both bubble panels hidden.
     * Does nothing when the message has no car body, and showMessage only calls it when one is
     * present.
     */
    public void initCarInfo(IMMessage message, ViewHolder viewHolder) {
        try {
            CarMessageBody carMessageBody = message.getCarBaseInfoBo();
            final CarMessageBody finalMCarBaseInfoBo = carMessageBody;
            if (finalMCarBaseInfoBo != null) {
                viewHolder.systemMessage.setVisibility(View.VISIBLE);
                viewHolder.carInfoLayout.setVisibility(View.VISIBLE);
                viewHolder.tvShieldRemind.setVisibility(View.GONE);
                viewHolder.rightPanel.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.systemMessage.setText(message.getTimeDesc());
                GlideUtils.loadImg(context, viewHolder.carImageView, AtzucheReleaseSwitch.checkImgUrl(finalMCarBaseInfoBo.picPath));//设置车辆图片及距离


                // Posted for the same reason as in the bubbles, but text is measured at size 17,
                // and 25dp is reserved for the gearbox icon and 20dp for the arrow. Example: a
                // 700px row with 100px of displacement text and 75px plus 60px reserved leaves
                // 465px for the brand.
                viewHolder.carNameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        int rightTotalWidth = 0;
                        int brandInfoWidth = 0;
                        int cylinderCapacityWidth = 0;
                        String brandInfo = finalMCarBaseInfoBo.brandTxt + " " + finalMCarBaseInfoBo.typeTxt;
                        brandInfoWidth = (int) CommonUtils.getTextViewWidth(context, brandInfo, 17);
                        if (StringUtil.isNotEmpty(finalMCarBaseInfoBo.cylinderCapacity)) {
                            String cylinderCapacity = "";
                            if ("纯电动".equals(finalMCarBaseInfoBo.ccUnit)) {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity;
                            } else {
                                cylinderCapacity = finalMCarBaseInfoBo.cylinderCapacity + finalMCarBaseInfoBo.ccUnit;
                            }
                            cylinderCapacityWidth = (int) CommonUtils.getTextViewWidth(context, cylinderCapacity, 17);
                            viewHolder.carSweptVolum.setText(cylinderCapacity);
                        } else {
                            viewHolder.carSweptVolum.setText("");
                        }
                        String gearboxType = finalMCarBaseInfoBo.gearboxType;
                        if (StringUtil.parseToInt(gearboxType) == 1) {
                            viewHolder.gboxType.setVisibility(View.VISIBLE);
                            viewHolder.gboxType.setImageResource(R.drawable.gbox_sd_icon);
                        } else if (StringUtil.parseToInt(gearboxType) == 2) {
                            viewHolder.gboxType.setVisibility(View.VISIBLE);
                            viewHolder.gboxType.setImageResource(R.drawable.gbox_zd_icon);
                        } else {
                            viewHolder.gboxType.setVisibility(View.GONE);
                        }
                        int gboxWidth = CommonUtils.Dp2Px(context, 25);
                        int arrowWidth = CommonUtils.Dp2Px(context, 20);
                        int totalWidth = viewHolder.carNameLayout.getMeasuredWidth();
                        rightTotalWidth = totalWidth - cylinderCapacityWidth - gboxWidth - arrowWidth;

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.brandInfo.getLayoutParams();
                        layoutParams.width = brandInfoWidth >= rightTotalWidth ? rightTotalWidth : brandInfoWidth;
                        viewHolder.brandInfo.setLayoutParams(layoutParams);
                        viewHolder.brandInfo.setText(brandInfo);
                    }
                });

                viewHolder.carPlateNum.setText(finalMCarBaseInfoBo.plateNum);
                viewHolder.priceValueNew.setText(finalMCarBaseInfoBo.dayPrice);
                // Status "5" turns the send button into a disabled grey label with fixed text. Any
                // other status restores the enabled button with darker text, which a recycled row
                // needs.
                if ("5".equals(finalMCarBaseInfoBo.status)) {
                    //下架
                    viewHolder.tvSendCarInfo.setText("该车辆已下架");
                    viewHolder.tvSendCarInfo.setTextColor(context.getResources().getColor(R.color.text_999999));
                    viewHolder.tvSendCarInfo.setEnabled(false);
                } else {
                    viewHolder.tvSendCarInfo.setText("发送车辆信息");
                    viewHolder.tvSendCarInfo.setTextColor(context.getResources().getColor(R.color.text_333333));
                    viewHolder.tvSendCarInfo.setEnabled(true);
                }
                if (StringUtil.isNotEmpty(finalMCarBaseInfoBo.noticeText)) {
                    viewHolder.tvCarRemind.setVisibility(View.VISIBLE);
                    viewHolder.tvCarRemind.setText(finalMCarBaseInfoBo.noticeText);
                } else {
                    viewHolder.tvCarRemind.setVisibility(View.GONE);
                }
                // The send button only passes the car body to the outside listener. Taps made
                // before a listener is set do nothing.
                viewHolder.tvSendCarInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCarClickListener != null) {
                            mCarClickListener.onCarInfoClick(finalMCarBaseInfoBo);
                        }
                    }
                });

                //车辆信息点击事件
                viewHolder.carInfoLayout.setOnClickListener(new View.OnClickListener() {
                    // Tapping the card itself opens the car detail page and logs to GrowingIO
                    // rather than to AtLog, which the bubbles use.
                    @Override
                    public void onClick(View view) {
                        NewCarInfoActivity.startThisAct(context, new stCarInfoActBundle.Builder("EX005", finalMCarBaseInfoBo.carNo));
                        //growingIO跟踪
                        GrowingIOUtil.gioShareLog("IM","IM聊天车辆图片");
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Caches every view of the item layout once per inflated row. The two image targets are kept
     * here so the next bind of this row can clear the load the previous bind started.
     */
    public class ViewHolder {
        public View rootView;
        public TextView systemMessage;
        public TextView tvShieldRemind;
        public RelativeLayout leftPanel;
        public ImageView leftAvatar;
        public BubbleTextView leftMessage;
        public ChatImageView leftChatImageView;
        public CustomSimpleTarget leftImageTarget;

        public RelativeLayout rightPanel;
        public ImageView rightAvatar;
        public BubbleTextView rightMessage;
        public ChatImageView rightChatImageView;
        public CustomSimpleTarget rightImageTarget;

        /**
         * Send-state views: a spinner while sending, an error icon after a failure, and the
         * container that showMessage positions next to the right-side bubble.
         */
        public ProgressBar sending;
        public ImageView sendError;
        public RelativeLayout sendStatus;


        //车辆信息
        //rightcar
        public RoundImageView rightCarImageView;

        public TextView rightBrandInfo;

        public TextView rightCarSweptVolum;

        public ImageView rightGboxType;

        public LinearLayout rightCarNameLayout;

        public TextView rightCarPlateNum;

        public TextView rightPriceTag;

        public TextView rightPriceValueNew;

        public LinearLayout rightPriceLayout;
        public BubbleLinearLayout rightCarInfoLayout;


        //car
        public RoundImageView carImageView;

        public TextView brandInfo;

        public TextView carSweptVolum;

        public ImageView gboxType;

        public LinearLayout carNameLayout;

        public TextView carPlateNum;

        public TextView priceTag;

        public TextView priceValueNew;

        public LinearLayout priceLayout;

        public TextView tvSendCarInfo;

        public TextView tvCarRemind;

        public LinearLayout carInfoLayout;
        public LinearLayout arrowLayout;

        //leftcar
        public RoundImageView leftCarImageView;

        public TextView leftBrandInfo;

        public TextView leftCarSweptVolum;

        public ImageView leftGboxType;

        public LinearLayout leftCarNameLayout;

        public TextView leftCarPlateNum;

        public TextView leftPriceTag;

        public TextView leftPriceValueNew;

        public LinearLayout leftPriceLayout;

        public BubbleLinearLayout leftCarInfoLayout;


        //leftCoupon
        public RoundImageView leftCouponImageView;
        public TextView leftCouponTitle;
        public TextView leftCoupon_subTitle;
        public BubbleLinearLayout leftCouponLayout;

        //rightCoupon
        public RoundImageView rightCouponImageView;
        public TextView rightCouponTitle;
        public TextView rightCoupon_subTitle;
        public BubbleLinearLayout rightCouponLayout;


        /**
         * Every lookup uses an id from item_message. A missing id leaves its field null, and the
         * binding methods would then throw into their catch blocks.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.systemMessage = rootView.findViewById(R.id.systemMessage);
            this.tvShieldRemind = rootView.findViewById(R.id.tv_shield_remind);
            this.leftPanel = rootView.findViewById(R.id.leftPanel);
            this.leftAvatar = rootView.findViewById(R.id.leftAvatar);
            this.leftMessage = rootView.findViewById(R.id.leftMessage);
            this.leftChatImageView = rootView.findViewById(R.id.leftChatImageView);

            this.rightPanel = rootView.findViewById(R.id.rightPanel);
            this.rightAvatar = rootView.findViewById(R.id.rightAvatar);
            this.rightMessage = rootView.findViewById(R.id.rightMessage);
            this.rightChatImageView = rootView.findViewById(R.id.rightChatImageView);
            this.sending = rootView.findViewById(R.id.sending);
            this.sendError = rootView.findViewById(R.id.sendError);
            this.sendStatus = rootView.findViewById(R.id.sendStatus);

            //车辆信息
            //右侧车辆信息
            this.rightCarImageView = rootView.findViewById(R.id.rightCarImageView);

            this.rightBrandInfo = rootView.findViewById(R.id.rightBrandInfo);

            this.rightCarSweptVolum = rootView.findViewById(R.id.rightCarSweptVolum);

            this.rightGboxType = rootView.findViewById(R.id.rightGboxType);

            this.rightCarNameLayout = rootView.findViewById(R.id.right_car_name_layout);

            this.rightCarPlateNum = rootView.findViewById(R.id.rightCarPlateNum);

            this.rightPriceTag = rootView.findViewById(R.id.right_price_tag);

            this.rightPriceValueNew = rootView.findViewById(R.id.right_price_value_new);

            this.rightPriceLayout = rootView.findViewById(R.id.rightPrice_layout);

            this.rightCarInfoLayout = rootView.findViewById(R.id.rightCarInfoLayout);


            this.carImageView = rootView.findViewById(R.id.carImageView);

            this.brandInfo = rootView.findViewById(R.id.brandInfo);

            this.carSweptVolum = rootView.findViewById(R.id.car_sweptVolum);

            this.gboxType = rootView.findViewById(R.id.gbox_type);

            this.carNameLayout = rootView.findViewById(R.id.car_name_layout);

            this.carPlateNum = rootView.findViewById(R.id.car_plateNum);

            this.priceTag = rootView.findViewById(R.id.price_tag);

            this.priceValueNew = rootView.findViewById(R.id.price_value_new);

            this.priceLayout = rootView.findViewById(R.id.price_layout);

            this.tvSendCarInfo = rootView.findViewById(R.id.tv_send_carInfo);

            this.tvCarRemind = rootView.findViewById(R.id.tv_car_remind);

            this.carInfoLayout = rootView.findViewById(R.id.car_info_layout);

            this.arrowLayout = rootView.findViewById(R.id.arrow_layout);

            this.rightCarImageView = rootView.findViewById(R.id.rightCarImageView);

            this.rightBrandInfo = rootView.findViewById(R.id.rightBrandInfo);

            this.rightCarSweptVolum = rootView.findViewById(R.id.rightCarSweptVolum);

            this.rightGboxType = rootView.findViewById(R.id.rightGboxType);

            this.rightCarNameLayout = rootView.findViewById(R.id.right_car_name_layout);

            this.rightCarPlateNum = rootView.findViewById(R.id.rightCarPlateNum);

            this.rightPriceTag = rootView.findViewById(R.id.right_price_tag);

            this.rightPriceValueNew = rootView.findViewById(R.id.right_price_value_new);

            this.rightPriceLayout = rootView.findViewById(R.id.rightPrice_layout);

            this.rightCarInfoLayout = rootView.findViewById(R.id.rightCarInfoLayout);

            //左侧车辆信息

            this.leftCarImageView = rootView.findViewById(R.id.leftCarImageView);

            this.leftBrandInfo = rootView.findViewById(R.id.leftBrandInfo);

            this.leftCarSweptVolum = rootView.findViewById(R.id.leftCarSweptVolum);

            this.leftGboxType = rootView.findViewById(R.id.leftGboxType);

            this.leftCarNameLayout = rootView.findViewById(R.id.left_car_name_layout);

            this.leftCarPlateNum = rootView.findViewById(R.id.leftCarPlateNum);

            this.leftPriceTag = rootView.findViewById(R.id.left_price_tag);

            this.leftPriceValueNew = rootView.findViewById(R.id.left_price_value_new);

            this.leftPriceLayout = rootView.findViewById(R.id.leftPrice_layout);

            this.leftCarInfoLayout = rootView.findViewById(R.id.leftCarInfoLayout);


            //优惠券
            //leftCoupon
            this.leftCouponImageView = rootView.findViewById(R.id.leftCouponImageView);

            this.leftCouponTitle = rootView.findViewById(R.id.leftCouponTitle);

            this.leftCoupon_subTitle = rootView.findViewById(R.id.leftCoupon_subTitle);

            this.leftCouponLayout = rootView.findViewById(R.id.leftCouponLayout);


            //rightCoupon
            this.rightCouponImageView = rootView.findViewById(R.id.rightCouponImageView);

            this.rightCouponTitle = rootView.findViewById(R.id.rightCouponTitle);

            this.rightCoupon_subTitle = rootView.findViewById(R.id.rightCoupon_subTitle);

            this.rightCouponLayout = rootView.findViewById(R.id.rightCouponLayout);

        }
    }

    /**
     * Decodes a local image file at reduced size, aiming for 140dp on the longer side, and rotates
     * it according to its EXIF orientation. Returns null if the EXIF data cannot be read.
     */
    private Bitmap getThumb(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; no pixels are decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int destWidth = 0;
        int destHeight = 0;
        // The target keeps the aspect ratio with the longer side at 140dp; a square image takes
        // the else branch. For 4000x3000 with 140dp equal to 420px, destWidth is 420 and
        // destHeight is 3000*420/4000 = 315.
        if (w > h) {
            destWidth = CommonUtils.Dp2Px(context, 140);
            destHeight = h * destWidth / w;
        } else {
            destHeight = CommonUtils.Dp2Px(context, 140);
            destWidth = w * destHeight / h;
        }


        // inSampleSize doubles while both halved dimensions, divided by it, still exceed the
        // target, so the decoded bitmap stays at least as large as the target. For 4000x3000
        // against 420x315, the halves 2000 and 1500 pass at ratios 1, 2 and 4 and fail at 8 (187 <
        // 315). That gives 8 and a 500x375 decode.
        int ratio = 1;
        if (h > destHeight || w > destWidth) {
            int ratioHeight = h / 2;
            int ratioWidth = w / 2;
            while ((ratioHeight / ratio) > destHeight && (ratioWidth / ratio) > destWidth) {
                ratio *= 2;
            }
        }
        try {
            options.inSampleSize = ratio;
            options.inJustDecodeBounds = false;

            Matrix m = new Matrix();
            Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
            // Orientation is read from the file after decoding. Only the 90 and 180 tags map to a
            // rotation; every other value, including the default used for a missing tag, leaves
            // degree at 0.
            ExifInterface exifInterface = new ExifInterface(fileName);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }

            if (degree != 0) {
                m.postRotate(degree);
            }
            // createBitmap runs even when there is no rotation, applying the identity matrix with
            // filtering.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Glide target that sizes a chat image view to the loaded drawable, then notifies DataFlashCb
     * with the row position it was created for.
     */
    public class CustomSimpleTarget extends CustomTarget<Drawable> {
        private ChatImageView imageView;
        private int pos;

        public CustomSimpleTarget(ChatImageView imageView, int position) {
            this.imageView = imageView;
            this.pos = position;
        }

        /**
         * Scales the view to the drawable's intrinsic aspect ratio with the longer side at 140dp.
         * With 140dp equal to 420px, an 800x600 drawable gives a 420x315 view and a 600x800 one
         * gives 315x420. The view is made visible only after it has been sized.
         */
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            int destWidth = 0;
            int destHeight = 0;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            int w = resource.getIntrinsicWidth();
            int h = resource.getIntrinsicHeight();
            if (w > h) {
                destWidth = CommonUtils.Dp2Px(context, 140);
                destHeight = h * destWidth / w;
            } else {
                destHeight = CommonUtils.Dp2Px(context, 140);
                destWidth = w * destHeight / h;
            }
            layoutParams1.height = destHeight;
            layoutParams1.width = destWidth;

            imageView.setLayoutParams(layoutParams1);
            imageView.setImageDrawable(resource);
            imageView.setVisibility(View.VISIBLE);
            // The position is the one captured when this target was created during the bind.
            if (mDataFlashCb != null) {
                //当是页面来刷
                mDataFlashCb.imageLoadOk(pos);
            }
        }

        /**
         * On clear the placeholder replaces the drawable, which Glide may recycle.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {
            imageView.setImageDrawable(placeholder);
        }
    }

    /**
     * Implemented by the host to act on the send button of the centred car card.
     */
    public interface OnCarInfoClickListener {
        void onCarInfoClick(CarMessageBody carMessageBody);
    }

    /**
     * Takes no arguments, so the host cannot tell from the call which message succeeded.
     */
    public interface OnSendMessageSuccessListener {
        void onMessageSuccess();
    }

    /**
     * Receives list positions from CustomSimpleTarget after an image bubble has been sized.
     */
    public interface DataFlashCb {
        public abstract void imageLoadOk(int pos);
    }

    /**
     * Selection callback for text bubbles that adds no menu items. When the action mode starts, it
     * uses reflection on TextView internals to make the selection handles show.
     */
    public class CustomActionModeCallback implements ActionMode.Callback {
        private TextView mTextView;

        public CustomActionModeCallback(TextView textView) {
            mTextView = textView;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            try {
                // Reads TextView's private editor, asks it for its selection controller and calls
                // show on that controller. These are hidden platform members, so if any lookup
                // fails the exception is printed and the mode is still created.
                Field fieldmEditor = TextView.class.getDeclaredField("mEditor");
                fieldmEditor.setAccessible(true);
                Object objEditor = fieldmEditor.get(mTextView);
                Class<?> clazzEditor = Class.forName("android.widget.Editor");
                Method methodGetSelectionController = clazzEditor.getDeclaredMethod("getSelectionController");
                methodGetSelectionController.setAccessible(true);
                Object objSelectionController = methodGetSelectionController.invoke(objEditor);
                Method methodShow = objSelectionController.getClass().getDeclaredMethod("show");
                methodShow.invoke(objSelectionController);


                //Optional:
                mTextView.setHasTransientState(true);
                // Sets the editor's flag for discarding the next touch-up event, so that event is
                // ignored. The view is also marked as having transient state.
                Field fieldmClearNextMoveUp = clazzEditor.getDeclaredField("mDiscardNextActionUp");
                fieldmClearNextMoveUp.setAccessible(true);
                fieldmClearNextMoveUp.set(objEditor, true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true lets the action mode start. onPrepareActionMode returning false
            // reports that the menu did not change.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
