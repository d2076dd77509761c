/*
 * Builds the chat screen's input bar: a text box with send, emoticon and "more" buttons, an
 * emoticon pager panel and a grid of menu actions. Clicks and text changes arrive through onClick
 * and the TextWatcher callbacks, which toggle the two panels, swap the send and more buttons and
 * call back into the ChatView given by setChatView. updateView and leavingCurrentState form a
 * small state machine over InputMode, undoing the old mode before applying the new one. Emoticon
 * pages are built lazily on first opening and then reused. setChatView must run before user
 * interaction, and several handlers cast the ChatView to ChatActivity, so it must be one.
 */
package com.Galnelio.v470_message.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.v470_message.activity.ChatActivity;
import com.Galnelio.v470_message.adapters.EmojiGvAdapter;
import com.Galnelio.v470_message.adapters.EmojiPagerAdapter;
import com.Galnelio.v470_message.model.Emoji;
import com.Galnelio.v470_message.model.MessageMenu;
import com.Galnelio.v470_message.utils.EmoticonUtil;
import com.Galnelio.widget.GridSpacingItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框
 */
public class ChatInput extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private static final String TAG = "ChatInput";
    private EditText editText;
    private TextView btnSend;
    private ImageButton btnMore, btnEmotion;
    /**
     * Starts as NONE; updateView reads it to decide what leavingCurrentState must undo before
     * switching.
     */
    private InputMode inputMode = InputMode.NONE;
    private boolean isMenuVisible;
    private LinearLayout emoticonPanel, menuPanel, em_indicator;
    /**
     * isEmoticonReady is set once the pages exist, so reopening the panel reuses them instead of
     * building a second set of pages and indicator dots.
     */
    private boolean isEmoticonVisible, isEmoticonReady, isSendVisible;
    private ViewPager emoticonViewPager;
    private Activity mActivity;
    private ChatView chatView;
    private String memberType;
    /**
     * Shared by all three permission requests below.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 100;
    private RecyclerView menuRecyclerView;
    private MessageMenuAdapter mMenuAdapter;

    /**
     * resIcons, menuNames and menuTypes are parallel: index i of each describes one menu entry, so
     * they must keep the same length and order; initMessageMenu loops by resIcons.length.
     */
    private int[] resIcons = new int[]{
            R.drawable.ic_chat_photo,
            R.drawable.ic_chat_take_picture,
    };

    private String[] menuNames = new String[]{
            "照片",
            "拍照"
    };

    private MessageMenu.MenuType[] menuTypes = new MessageMenu.MenuType[]{
            MessageMenu.MenuType.PHOTO,
            MessageMenu.MenuType.PICTURE
    };

    /**
     * Backing list for MessageMenuAdapter, filled by initMessageMenu.
     */
    private List<MessageMenu> menuItem = new ArrayList<>();

    /**
     * An emoji page is 8 columns by 3 rows, 24 cells; one cell per page is kept for the delete
     * key, so each page shows 23 emojis.
     */
    private int columns = 8;
    private int rows = 3;
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * Set by the pager's page listener and used to turn a grid position into an index across all
     * pages.
     */
    private int currentEmojiPage = 0;

    /**
     * 更多面板
     */
    public class MessageMenuAdapter extends RecyclerView.Adapter<MessageMenuAdapter.MenuViewHolder> {

        /**
         * Rows are inflated with the Activity context and not attached to parent, since
         * RecyclerView attaches them itself.
         */
        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_chat_message_menu_view, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            // Held in a final local so the click listener acts on this row's entry even after the
            // holder is rebound.
            final MessageMenu messageMenu = menuItem.get(position);
            holder.ivMenuIcon.setImageResource(messageMenu.getResIcon());
            holder.tvMenuName.setText(messageMenu.getMenuName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // PHOTO asks the ChatView to send an image and PICTURE to send a photo; any
                    // other type does nothing.
                    switch (messageMenu.getMenuType()) {
                        case PHOTO:
                            chatView.sendImage();
                            AtLog.w(42, 751, null);
                            break;
                        case PICTURE:
                            chatView.sendPhoto();
                            AtLog.w(42, 752, null);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return menuItem.size();
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_menu_icon)
            ImageView ivMenuIcon;

            @BindView(R.id.tv_menu_name)
            TextView tvMenuName;

            MenuViewHolder(View itemView) {
                super(itemView);
                // ButterKnife fills ivMenuIcon and tvMenuName through the matching ViewBinding
                // class, which assigns the fields directly, so they must not become private.
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * The context is cast straight to Activity, so this view only works inside an Activity; the
     * layout is inflated into this view before initView looks up its children.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        initView();
    }

    private void initView() {
        btnMore = findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        emoticonViewPager = findViewById(R.id.emoticonViewPager);
        em_indicator = findViewById(R.id.em_indicator);

        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnEmotion = findViewById(R.id.btnEmoticon);
        btnEmotion.setOnClickListener(this);
        // isSendVisible still holds its default false here, so the send button starts hidden.
        setSendBtn();
        editText = findViewById(R.id.input);
        editText.addTextChangedListener(this);
        // Gaining focus switches to TEXT mode, which leaves any emoticon mode and shows the
        // keyboard.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    updateView(InputMode.TEXT);
            }
        });

        // A tap on the text box closes both panels and drops bottom stacking so the message list
        // scrolls back down.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatView.hideCouponTip();
                closeEmoticonPanel();
                closeMenuPanel();
                ((ChatActivity) chatView).setStackFromBottom(false);
                ((ChatActivity) chatView).listScrollToBottomDelay();
            }
        });

        // The same closing is done on touch down; returning false lets the EditText still handle
        // the touch for focus and cursor placement.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closeEmoticonPanel();
                    closeMenuPanel();
                    chatView.hideCouponTip();
                    ((ChatActivity) chatView).setStackFromBottom(false);
                    ((ChatActivity) chatView).listScrollToBottomDelay();
                }
                return false;
            }
        });
        // Records whether the box already holds text when the view is built.
        isSendVisible = editText.getText().length() != 0;
        emoticonPanel = findViewById(R.id.emoticonPanel);
        menuPanel = findViewById(R.id.menuPanel);
        menuRecyclerView = findViewById(R.id.menuRecyclerView);
        // 初始化菜单
        initMessageMenu();
    }

    /**
     * 初始化菜单
     */
    public void initMessageMenu() {
        // Builds one MessageMenu per index of the three parallel arrays.
        for (int i = 0; i < resIcons.length; i++) {
            MessageMenu messageMenu = new MessageMenu();
            messageMenu.setResIcon(resIcons[i]);
            messageMenu.setMenuName(menuNames[i]);
            messageMenu.setMenuType(menuTypes[i]);
            menuItem.add(messageMenu);
        }
        mMenuAdapter = new MessageMenuAdapter();
        // Four columns with 10dp spacing between cells.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        menuRecyclerView.addItemDecoration(new GridSpacingItemDecoration(CommonUtils.Dp2Px(mActivity, 10)));
        menuRecyclerView.setNestedScrollingEnabled(false);
        menuRecyclerView.setAdapter(mMenuAdapter);

    }

    /**
     * Asks the input method manager to hide the keyboard for inputView's window and returns its
     * answer, which is true only when a keyboard was showing and got hidden; callers fall back to
     * HideKeyboard when it returns false.
     */
    private boolean checkInputMethodVisible(View inputView) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0))
            return true;
        else
            return false;
    }

    /**
     * A repeat of the current mode is ignored, except NONE, which always runs again. Example: TEXT
     * while in TEXT returns at once, but NONE while in NONE still hides the keyboard and closes
     * both panels.
     */
    private void updateView(InputMode newInputMode) {
        if (newInputMode == inputMode && newInputMode != InputMode.NONE)
            return;
        // Must run before inputMode is overwritten, because leavingCurrentState switches on the
        // old mode.
        leavingCurrentState();
        inputMode = newInputMode;

        switch (newInputMode) {
            case TEXT: // keyboard
                // The keyboard is requested only if the text box actually took focus.
                if (editText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case EMOTICON:
                ((ChatActivity) chatView).setStackFromBottom(true);
                if (!checkInputMethodVisible(editText)) {
                    CommonUtils.HideKeyboard(editText);
                }

                btnEmotion.setBackgroundResource(R.drawable.ic_keyboard);
                emoticonPanel.setVisibility(VISIBLE);
                isEmoticonVisible = true;
                // Pages are built on the first opening only.
                if (!isEmoticonReady) {
                    initViewPager();
                }
                closeMenuPanel();
                break;
            case IMAGE:
                if (isEmoticonVisible) {
                    emoticonPanel.setVisibility(GONE);
                    btnEmotion.setBackgroundResource(R.drawable.ic_face_input);
                    isEmoticonVisible = false;
                }
                // Opens the photo pick dialog with the "from_system_camera" argument as given.
                mPhotoPickMenuDialog.initAndShowDialog(mActivity, "from_system_camera");
                break;
            case NONE:
                if (!checkInputMethodVisible(editText)) {
                    CommonUtils.HideKeyboard(editText);
                }
                closeMenuPanel();
                closeEmoticonPanel();
                break;
        }
    }

    /**
     * Undoes what the current mode set up: TEXT hides the keyboard and drops focus, EMOTICON hides
     * the panel, restores the face icon and rescrolls the list, IMAGE hides the emoticon panel if
     * still shown, NONE just hides the keyboard.
     */
    private void leavingCurrentState() {
        switch (inputMode) {
            case TEXT:
                CommonUtils.ShowKeyboard(editText, false);
                editText.clearFocus();
                break;
            case EMOTICON:
                ((ChatActivity) chatView).setStackFromBottom(false);
                ((ChatActivity) chatView).listScrollToBottomDelay();
                emoticonPanel.setVisibility(GONE);
                btnEmotion.setBackgroundResource(R.drawable.ic_face_input);
                CommonUtils.HideKeyboard(editText);
                isEmoticonVisible = false;
                break;
            case IMAGE:
                if (isEmoticonVisible) {
                    emoticonPanel.setVisibility(GONE);
                    btnEmotion.setBackgroundResource(R.drawable.ic_face_input);
                    isEmoticonVisible = false;
                }
                break;
            case NONE:
                if (!checkInputMethodVisible(editText)) {
                    CommonUtils.HideKeyboard(editText);
                }
                break;
        }
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    /**
     * mMenuAdapter is created in initView, so this works only after construction; it redraws the
     * menu rows from menuItem.
     */
    public void setMemberType(String type) {
        memberType = type;
        boolean chat = "1".equals(type);
        mMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Activity activity;
        activity = (Activity) getContext();

        switch (v.getId()) {
            // Send delegates entirely to the ChatView, which reads the text itself.
            case R.id.btn_send:
                chatView.sendText();
                break;
            case R.id.btn_more:
                AtLog.w(42, 750, null);
                chatView.hideCouponTip();
                if (!checkInputMethodVisible(editText)) {
                    CommonUtils.HideKeyboard(editText);
                }
                closeEmoticonPanel();
                // The more panel is opened here without going through updateView, so inputMode
                // stays as it was.
                menuPanel.setVisibility(VISIBLE);
                isMenuVisible = true;
                break;
            case R.id.btnEmoticon:
                if (!checkInputMethodVisible(editText)) {
                    CommonUtils.HideKeyboard(editText);
                }
                // The emoticon button toggles: a second tap closes the panel through
                // closeEmoticonPanel; opening also closes the menu panel below.
                if (isEmoticonVisible) {
                    closeEmoticonPanel();
                } else {
                    btnEmotion.setBackgroundResource(R.drawable.ic_keyboard);
                    emoticonPanel.setVisibility(VISIBLE);
                    isEmoticonVisible = true;
                    if (!isEmoticonReady) {
                        initViewPager();
                    }
                }
                closeMenuPanel();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text shows the send button and tells the ChatView that typing is in
        // progress.
        isSendVisible = s != null && s.length() > 0;
        setSendBtn();
        if (isSendVisible) {
            chatView.sending();
        }

        // From five lines on, the box keeps at least five lines, moves the cursor to the end and
        // scrolls inside itself; below five it shrinks back to one line.
        if (editText.getLineCount() >= 5) {
            editText.setMinLines(5);
            editText.setSelection(editText.getText().length(), editText.getText().length());
            editText.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            editText.setMinLines(1);
        }

        // With text, the more button becomes INVISIBLE so it keeps its space while send shows;
        // empty text hides send with GONE and shows more again.
        if (editText.getText().toString().length() > 0) {
            btnSend.setVisibility(VISIBLE);
            btnMore.setVisibility(INVISIBLE);
        } else {
            btnSend.setVisibility(GONE);
            btnMore.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    private void setSendBtn() {
        if (isSendVisible) {
            btnSend.setVisibility(VISIBLE);
        } else {
            btnSend.setVisibility(GONE);
        }
    }

    public void setInputMode(InputMode inputMode) {
        this.updateView(inputMode);
    }

    /**
     * On Android M and later, collects CAMERA and RECORD_AUDIO if not granted and requests them in
     * one call; returns false when a request was made, true when both are granted or on older
     * versions.
     */
    private boolean requestVideo(Activity activity) {
        if (afterM()) {
            List<String> perms = new ArrayList<>();
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.CAMERA);
            }
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                perms.add(Manifest.permission.RECORD_AUDIO);
            }
            if (perms.size() != 0) {
                activity.requestPermissions(perms.toArray(new String[perms.size()]), REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when CAMERA is already granted or the OS predates runtime permissions;
     * otherwise requests it and returns false.
     */
    private boolean requestCamera(Activity activity) {
        if (afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    /**
     * Same pattern as requestCamera for WRITE_EXTERNAL_STORAGE.
     */
    private boolean requestStorage(Activity activity) {
        if (afterM()) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    private boolean requestRtmp() {
        return true;
    }

    private boolean afterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Acts only when the panel is visible, so repeated calls do not rescroll the list again.
     */
    public void closeEmoticonPanel() {
        if (emoticonPanel.getVisibility() == View.VISIBLE) {
            emoticonPanel.setVisibility(View.GONE);
            isEmoticonVisible = false;
            btnEmotion.setBackgroundResource(R.drawable.ic_face_input);
            ((ChatActivity) chatView).setStackFromBottom(false);
            ((ChatActivity) chatView).listScrollToBottomDelay();
        }
    }

    /**
     * Like closeEmoticonPanel, does nothing unless the menu panel is visible.
     */
    public void closeMenuPanel() {
        if (menuPanel.getVisibility() == VISIBLE) {
            menuPanel.setVisibility(GONE);
            isMenuVisible = false;
            ((ChatActivity) chatView).setStackFromBottom(false);
            ((ChatActivity) chatView).listScrollToBottomDelay();
        }
    }

    /**
     * Reports the emoticon panel only; the menu panel's visibility is not included.
     */
    public int getPanelVisibility() {
        return this.emoticonPanel.getVisibility();
    }

    public enum InputMode {
        TEXT, EMOTICON, IMAGE, NONE
    }

    /**
     * 根据表情数量以及GridView设置的行数和列数计算Pager数量
     */
    private int getPagerCount(List<Emoji> emojis) {
        // Rounds up emojis / 23. Example: 50 emojis gives 50 % 23 = 4, so 50 / 23 + 1 = 3 pages;
        // 46 emojis divides evenly into 2.
        int count = emojis.size();
        //(8 * 3 - 1) 3行8列，每页留一个显示删除图片，所以-1
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    /**
     * 初始化表情
     */
    private void initViewPager() {

        //设置Pager的数据集合
        List<View> pagers = new ArrayList<>();

        List<Emoji> emojis = EmoticonUtil.getEmojiList();

        for (int i = 0; i < getPagerCount(emojis); i++) {
            // Page views are inflated with the application context, each holding one GridView.
            View view = View.inflate(GalnelioApplication.getAppContext(), R.layout.expression_gridview, null);
            GridView gv = view.findViewById(R.id.gridView);

            //EditText需要展示的数据集合
            List<Emoji> shows = new ArrayList<>();
            //把每页要展示的数据放入集合中传递给Adapter中
            shows.addAll(emojis.subList((columns * rows - 1) * i, (columns * rows - 1) * (i + 1) > emojis.size() ? emojis.size() : (columns * rows - 1) * (i + 1)));
            //每页展示的表情不满3行8列的情况下，填充内容为空
            if (shows.size() < (columns * rows - 1)) {
                // Pads a short last page with blank emojis up to 23 so the delete key always lands
                // in the 24th cell. Example: the third page of 50 emojis holds indexes 46 to 49,
                // four items, and gets 19 blanks.
                for (int j = shows.size(); j < columns * rows - 1; j++) {
                    shows.add(new Emoji());
                }
            }

            //3行8列情况
            Emoji delImage = new Emoji();
            // The delete key is appended last, after the 23 emoji or blank cells.
            delImage.setImageUri(R.drawable.ic_delete);
            shows.add(delImage);

            gv.setAdapter(new EmojiGvAdapter(shows));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Padding cells carry image id 0 and are ignored; the delete cell is
                    // recognised by its drawable id.
                    Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                    //填充的空表情，直接return
                    if (emoji.getImageUri() == 0) {
                        return;
                    }
                    //删除事件
                    if (emoji.getImageUri() == R.drawable.ic_delete) {
                        // Delete is simulated as a DEL key press on the text box, removing the
                        // character or span before the cursor.
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    } else {

                        //每页最多23个表情 + 1个删除图标
                        int index = position + currentEmojiPage * (columns * rows - 1);
                        // The global index is position plus 23 per earlier page, e.g. position 5
                        // on page 2 gives 51. The text gets the index digits with an ImageSpan
                        // over them, so getText returns "51" while the box shows the image.
                        SpannableString indexStr = new SpannableString(String.valueOf(index));
                        ImageSpan span = new ImageSpan(getContext(), emoji.getImageUri(), ImageSpan.ALIGN_BASELINE);
                        //占位设置
                        indexStr.setSpan(span, 0, String.valueOf(index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //EditText插入表情
                        editText.append(indexStr);
                    }
                }
            });
            pagers.add(view);
        }

        // Page views are handed to the pager in order, so pager position equals page number.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(pagers);
        emoticonViewPager.setAdapter(adapter);
        // One dot per page, with the first dot focused to match page 0.
        initIndicator(getPagerCount(emojis), em_indicator);

        emoticonViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must be updated before the next tap, since the index calculation above reads it.
                currentEmojiPage = position;
                // Every dot is reset to gray and then the dot for the selected page is focused.
                if (em_indicator != null && em_indicator.getChildCount() > 0) {
                    for (int i = 0; i < em_indicator.getChildCount(); i++) {
                        ((ImageView) em_indicator.getChildAt(i)).setImageResource(R.drawable.dot_normal_gray);
                    }
                    ((ImageView) em_indicator.getChildAt(position)).setImageResource(R.drawable.dot_focused);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the pages as built so the panel does not rebuild them.
        isEmoticonReady = true;
    }

    /**
     * Dots are 10 by 10 pixels, not dp, with a 10 pixel right margin, centred in the indicator
     * row.
     */
    private void initIndicator(int count, LinearLayout em_indicator) {
        for (int i = 0; i < count; i++) {
            //通过代码形式加载view
            ImageView imageView = new ImageView(GalnelioApplication.getAppContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            params.setMargins(0, 0, 10, 0);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setImageResource(R.drawable.dot_focused);
            } else {
                imageView.setImageResource(R.drawable.dot_normal_gray);
            }
            em_indicator.addView(imageView);
        }
    }

    /**
     * Builds a 3 by 8 grid of image views from the asset files emoticon/0.png to emoticon/23.png,
     * each scaled 3.5 times; tapping one appends its index digits covered by an ImageSpan of the
     * bitmap.
     */
    private void prepareEmoticon() {
        if (emoticonPanel == null)
            return;

        for (int i = 0; i < 3; ++i) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            linearLayout.setLayoutParams(params);

            for (int j = 0; j < 8; ++j) {
                try {
                    AssetManager assetManager = getContext().getAssets();
                    assetManager.list("emoticon");

                    // Row-major index, e.g. row 1, column 2 gives 1 * 8 + 2 = 10, which names both
                    // the asset file and the text inserted.
                    final int index = i * 8 + j;
                    InputStream inputStream = assetManager.open(String.format("emoticon/%d.png", index));
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    Matrix matrix = new Matrix();
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    // Scales both axes by 3.5, so a 20 by 20 asset becomes 70 by 70.
                    matrix.postScale(3.5f, 3.5f);
                    final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(resizedBitmap);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    linearLayout.addView(imageView);

                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String indexStr = String.valueOf(index);
                            SpannableString ss = new SpannableString(String.valueOf(index));
                            ImageSpan span = new ImageSpan(getContext(), resizedBitmap, ImageSpan.ALIGN_BASELINE);

                            ss.setSpan(span, 0, indexStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editText.append(ss);
                        }
                    });
                    inputStream.close();
                } catch (IOException e) {
                    // An asset that cannot be opened is skipped and leaves no cell in that row.
                    continue;
                }
            }

            // Each of the three rows is added to the panel after its cells, with equal weight.
            emoticonPanel.addView(linearLayout);
        }
        isEmoticonReady = true;
    }
}
