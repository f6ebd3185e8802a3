/*
 * Builds one settings-style row as a vertical LinearLayout: an optional top divider, an inflated
 * row layout ITEM_HEIGHT dp tall, and an optional bottom divider. Each constructor first copies
 * XML attributes from the OptionalItemStyle and RoundRectStyle styleables into fields through
 * initStyle. initView then inflates the layout chosen by getLayoutId, finds its child views by id
 * and configures them from those fields. rightType decides what the right side shows (plain text,
 * an EditText or a Switch), and getValue, setValue and setValueColor all branch on that same
 * field. The remaining public methods adjust the title, the count badge, the icon and the arrow
 * after construction.
 */
package com.evrolix.appbase.view.widget.itemlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evrolix.appbase.R;
import com.evrolix.appbase.view.widget.RoundRectTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract because each subclass chooses the row layout through getLayoutId; everything else is
 * shared.
 */
public abstract class ItemLayout extends LinearLayout {
    /**
     * ROUND_TV_TEXT_SIZE and TEXT_SIZE are in sp. ITEM_HEIGHT, ICON_SIZE, ARROW_SIZE,
     * ROUND_TV_RADIUS_SIZE and ROUND_TV_MIN_SIZE are treated as dp and converted by dip2px.
     * SPACE_MAX and SPACE_MIN are applied as raw pixels.
     */
    public static final float ROUND_TV_TEXT_SIZE = 12f;
    public static final int ROUND_TV_RADIUS_SIZE = 14;
    public static final float ROUND_TV_MIN_SIZE = 8.5f;
    public static final int TEXT_COLOR = Color.rgb(51, 51, 51);
    public static final float TEXT_SIZE = 16;
    public static final int SPACE_MAX = 30;
    public static final int SPACE_MIN = 20;
    public static final int ROUND_TV_BG_COLOR = Color.rgb(255, 21, 21);
    public static final int ITEM_HEIGHT = 53;
    public static final int ICON_SIZE = 25;
    public static final int ARROW_SIZE = 20;

    /**
     * These fields mirror the XML attributes. initStyle writes them once and initView reads them;
     * the public setters change the views directly and leave these fields unchanged.
     */
    String titleTxtStr;
    float titleTxtSize;
    int titleTxtColor;
    String valueTxtStr;
    float valueTxtSize;
    int valueTxtColor;
    boolean isAlwaysShowRoundTv;
    float roundTvTxtSize;
    float roundTvRadiusSize;
    int roundTvBgColor;
    boolean isRoundTvFill;
    float roundTvMinSize;

    public static final int DIVIDER_COLOR = Color.rgb(227, 228, 229);
    public static final int DIVIDER_SIZE = 1;
    /**
     * dividerType values: DIVIDER_TOP or DIVIDER_BOTTOM adds one line on that side, DIVIDER_ALL
     * adds both, and 0 or any other value adds none.
     */
    public static final int DIVIDER_TOP = 1;
    public static final int DIVIDER_BOTTOM = 2;
    public static final int DIVIDER_ALL = 3;

    double iconWidth;
    double iconHeight;
    double iconMarginLeft;
    double iconMarginRight;
    double iconMarginTop;
    double iconMarginBottom;
    protected Drawable iconDraw;
    int dividerType;
    double dividerMarginLeft;
    double dividerMarginRight;
    float dividerSize;
    int dividerColor;
    boolean isDividerMarginIcon;
    boolean isKeepSpace;
    /**
     * rightType is compared against the RIGHT_* constants; any non-zero rightStats marks the item
     * as required (see isNotNull).
     */
    int rightType;
    int rightStats;
    String edtHintStr;
    int edtInputType;
    int edtMaxLength;
    int edtMaxLines;
    String edtRightStr;
    int edtRightTxtColor;
    double arrowWidth;
    double arrowHeight;
    double arrowMarginLeft;
    double arrowMarginRight;
    double arrowMarginTop;
    double arrowMarginBottom;
    protected Drawable arrowDraw;

    /**
     * RIGHT_TXT is also the default when the attribute is absent. Any unrecognised value behaves
     * like it in initView, getValue and setValue.
     */
    public static final int RIGHT_TXT = 0;
    public static final int RIGHT_EDT = 1;
    public static final int RIGHT_SWITCH = 2;

    public String id_6;
    /**
     * initView looks these views up in the inflated layout; each stays null if that layout lacks
     * the matching id.
     */
    public ImageView mIconIv;
    public ImageView mArrowIv;
    public TextView mTitleV;
    public View mTxtLly;
    public TextView mValueTv;
    public View mEdtLly;
    public EditText mEditText;
    public TextView mEditRightTv;
    public Switch mStatusSw;
    public RoundRectTextView mNumberRtv;

    /**
     * Each constructor runs initStyle before initView because initView reads the attribute fields.
     * As a result, getLayoutId is called from the base constructor, before a subclass's own field
     * initialisers have run.
     */
    public ItemLayout(Context context) {
        super(context);
        initStyle(context, null);
        initView();
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
        initView();
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context, attrs);
        initView();
    }

    /**
     * Reads each attribute, using a default when it is absent. getLayoutDimension returns pixels,
     * or -1/-2 for match_parent/wrap_content. An override must call super, or the fields stay zero
     * or null.
     */
    protected void initStyle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.OptionalItemStyle);
        iconWidth = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_width, dip2px(ICON_SIZE));
        iconHeight = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_height, dip2px(ICON_SIZE));
        iconMarginLeft = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_left, 0);
        iconMarginTop = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_top, 0);
        iconMarginRight = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_right,  SPACE_MAX);
        iconMarginBottom = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_icon_margin_bottom, 0);
        iconDraw = ta.getDrawable(R.styleable.OptionalItemStyle_item_icon_src);
        arrowWidth = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_width, dip2px(ARROW_SIZE));
        arrowHeight = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_height, dip2px(ARROW_SIZE));
        arrowMarginLeft = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_left, SPACE_MIN);
        arrowMarginTop = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_top, 0);
        arrowMarginRight = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_right, 0);
        arrowMarginBottom = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_arrow_margin_bottom, 0);
        arrowDraw = ta.getDrawable(R.styleable.OptionalItemStyle_item_arrow_src);
        isKeepSpace = ta.getBoolean(R.styleable.OptionalItemStyle_item_keep_space, false);
        // Text sizes are kept in sp because initText applies them with COMPLEX_UNIT_SP.
        titleTxtSize = getSpDimension(ta, R.styleable.OptionalItemStyle_item_left_size, TEXT_SIZE);
        titleTxtColor = ta.getColor(R.styleable.OptionalItemStyle_item_left_color, TEXT_COLOR);
        titleTxtStr = ta.getString(R.styleable.OptionalItemStyle_item_left_txt);
        edtRightStr = ta.getString(R.styleable.OptionalItemStyle_item_edt_right_tv_txt);
        edtRightTxtColor = ta.getColor(R.styleable.OptionalItemStyle_item_edt_right_tv_color, TEXT_COLOR);
        valueTxtSize = getSpDimension(ta, R.styleable.OptionalItemStyle_item_right_size, TEXT_SIZE);
        valueTxtColor = ta.getColor(R.styleable.OptionalItemStyle_item_right_color, TEXT_COLOR);
        valueTxtStr = ta.getString(R.styleable.OptionalItemStyle_item_right_txt);
        dividerType = ta.getInt(R.styleable.OptionalItemStyle_item_divider_type, 0);
        // Divider margins come from getDimension and so are in pixels.
        dividerMarginLeft = ta.getDimension(R.styleable.OptionalItemStyle_item_divider_margin_left, 0);
        dividerMarginRight = ta.getDimension(R.styleable.OptionalItemStyle_item_divider_margin_right, 0);
        dividerSize = ta.getLayoutDimension(R.styleable.OptionalItemStyle_item_divider_size, DIVIDER_SIZE);
        dividerColor = ta.getColor(R.styleable.OptionalItemStyle_item_divider_color, DIVIDER_COLOR);
        isDividerMarginIcon = ta.getBoolean(R.styleable.OptionalItemStyle_item_divider_margin_icon, false);
        rightType = ta.getInt(R.styleable.OptionalItemStyle_item_right_type, 0);
        rightStats = ta.getInt(R.styleable.OptionalItemStyle_item_right_stats, 0);
        edtMaxLines = ta.getInt(R.styleable.OptionalItemStyle_item_edt_max_lines, 0);
        edtMaxLength = ta.getInt(R.styleable.OptionalItemStyle_item_edt_max_length, 0);
        edtInputType = ta.getInt(R.styleable.OptionalItemStyle_item_edt_input_type, 0);
        edtHintStr = ta.getString(R.styleable.OptionalItemStyle_item_edt_hint);
        // The array is recycled once all reads are done; it must not be read after this point.
        ta.recycle();

        // Badge attributes come from a second styleable read from the same attribute set.
        TypedArray roundTar = context.obtainStyledAttributes(attrs, R.styleable.RoundRectStyle);
        roundTvBgColor = roundTar.getColor(R.styleable.RoundRectStyle_round_bg_color, ROUND_TV_BG_COLOR);
        roundTvRadiusSize = roundTar.getLayoutDimension(R.styleable.RoundRectStyle_round_radius_size, ROUND_TV_RADIUS_SIZE);
        isRoundTvFill = roundTar.getBoolean(R.styleable.RoundRectStyle_round_is_fill, true);
        isAlwaysShowRoundTv = roundTar.getBoolean(R.styleable.RoundRectStyle_round_show_always, false);
        roundTvTxtSize = getSpDimension(roundTar, R.styleable.RoundRectStyle_round_font_size, ROUND_TV_TEXT_SIZE);
        roundTvMinSize = roundTar.getDimension(R.styleable.RoundRectStyle_round_min_size, ROUND_TV_MIN_SIZE);
        roundTar.recycle();
    }

    /**
     * Returns sp. A set attribute is resolved to pixels by getDimension and divided by
     * scaledDensity, so 32 px at scaledDensity 2.0 gives 16 sp. A missing attribute returns defSp
     * unchanged, since it is already in sp.
     */
    private float getSpDimension(TypedArray ta, int index, float defSp) {
        if (!ta.hasValue(index)) {
            return defSp;
        }
        return ta.getDimension(index, 0) / getContext().getResources().getDisplayMetrics().scaledDensity;
    }


    private void initView() {
        // Vertical, so the dividers stack above and below the row.
        setOrientation(VERTICAL);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; a parent that adds this view may
        // replace these params.
        LayoutParams paramsMain = new LayoutParams(-1, -2);
        setLayoutParams(paramsMain);

        // Inflated with a null root, so the layout's own root params are dropped; the row gets
        // explicit params when it is added below.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        // The layout returned by getLayoutId must contain all of these ids for the methods below
        // to work.
        mTxtLly = view.findViewById(R.id.general_lly_txt_type);
        mEdtLly = view.findViewById(R.id.general_llyt_edt_type);
        mIconIv = view.findViewById(R.id.general_iv_icon);
        mArrowIv = view.findViewById(R.id.general_iv_arrow);
        mTitleV = view.findViewById(R.id.general_tv_title);
        mValueTv = view.findViewById(R.id.general_tv_value);
        mNumberRtv = view.findViewById(R.id.general_rtv_number);
        mStatusSw = view.findViewById(R.id.general_sw_status);
        mEditText = view.findViewById(R.id.general_edt);
        mEditRightTv = view.findViewById(R.id.general_tv_skip);

        // The icon and arrow are sized and shown only when a drawable was given; initImg explains
        // the keep-space case.
        initImg(mIconIv, iconWidth, iconHeight, iconMarginLeft, iconMarginTop, iconMarginRight, iconMarginBottom, iconDraw);
        initImg(mArrowIv, arrowWidth, arrowHeight, arrowMarginLeft, arrowMarginTop, arrowMarginRight, arrowMarginBottom, arrowDraw);
        initText(mTitleV, titleTxtSize, titleTxtColor, titleTxtStr);
        initText(mValueTv, valueTxtSize, valueTxtColor, valueTxtStr);
        initRoundRectTv(mNumberRtv, roundTvBgColor, roundTvRadiusSize, roundTvTxtSize);
        // RIGHT_EDT swaps the text group for the edit group and applies the edit attributes.
        // RIGHT_SWITCH only reveals the switch and leaves the text group as the layout defines it.
        if (rightType == RIGHT_EDT) {
            mTxtLly.setVisibility(GONE);
            mEdtLly.setVisibility(VISIBLE);
            initEdt();
        }
        if (rightType == RIGHT_SWITCH) {
            mStatusSw.setVisibility(VISIBLE);
        }

        // Children are added in the order top divider, row, bottom divider. The row's left padding
        // is passed so an icon-aligned divider can start past the icon; with DIVIDER_ALL both
        // calls add a line.
        addDivider(dividerType == DIVIDER_TOP || dividerType == DIVIDER_ALL, view.getPaddingLeft());
        // The row height is fixed at ITEM_HEIGHT dp: 53 dp at density 2.0 is 106.5, truncated to
        // 106 px.
        addView(view, new LayoutParams(-1, dip2px(ITEM_HEIGHT)));
        addDivider(dividerType == DIVIDER_BOTTOM || dividerType == DIVIDER_ALL, view.getPaddingLeft());
        // This hook runs last, after the row and dividers are attached, so overrides can find and
        // set up extra views inside the inflated row.
        initView(view);
    }

    protected void initView(View view) {
    }

    /**
     * Subclasses return the row layout id. It is read inside the base constructor.
     */
    public abstract int getLayoutId();

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (arrowDraw != null) {
            mArrowIv.setVisibility(enabled ? VISIBLE : GONE);
        } else {
            mArrowIv.setVisibility(enabled && isKeepSpace ? INVISIBLE : GONE);
        }

        mEditText.setClickable(enabled);
        mEditText.setFocusable(enabled);
        mEditText.setFocusableInTouchMode(enabled);
    }

    /**
     * Adds a full-width line dividerSize px tall with the configured side margins. With
     * isDividerMarginIcon, the left margin sums the row padding, icon margins and icon width: for
     * example 16 + 0 + 50 + 30 + 0 = 96 px.
     */
    private void addDivider(boolean isAddDivider, float paddingLeft) {
        if (!isAddDivider) {
            return;
        }
        View divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        // The cast truncates, so a dividerSize of 1.5 gives a 1 px line.
        LayoutParams params = new LayoutParams(-1, (int) dividerSize);
        double marginLeft = dividerMarginLeft;
        if (isDividerMarginIcon) {
            marginLeft = paddingLeft + iconMarginLeft + iconWidth + iconMarginRight + dividerMarginLeft;
        }
        params.setMargins((int) marginLeft, 0, (int) dividerMarginRight, 0);
        addView(divider, params);
    }

    /**
     * Called only for RIGHT_EDT. The hint is set only when it is non-empty.
     */
    private void initEdt() {
        if (!TextUtils.isEmpty(edtHintStr)) {
            mEditText.setHint(edtHintStr);
        }

        if (edtMaxLength > 0) {
            mEditText.setFadingEdgeLength(edtMaxLength);
            // setFilters replaces any filters the layout defined with this single length filter,
            // so a max of 11 stops input at 11 characters. A zero or negative max length adds no
            // filter.
            mEditText.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(edtMaxLength)
            });
        }
        // Any positive item_edt_max_lines value makes the field single-line; the number itself is
        // not used.
        if (edtMaxLines > 0) {
            mEditText.setMaxLines(1);
            mEditText.setSingleLine(true);
        }
        // edtInputType: 1 = password, 2 = number, 3 = phone
        if (edtInputType == 1) {
            // Password mode only masks the displayed text through the transformation method and
            // leaves the input type as the layout set it. Values other than 1 to 3 change neither.
            mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else if (edtInputType == 2) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (edtInputType == 3) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // The edit text takes the value colour from item_right_color.
        mEditText.setTextColor(valueTxtColor);
        mEditRightTv.setText(edtRightStr);
        mEditRightTv.setTextColor(edtRightTxtColor);
    }

    /**
     * Badge text is white and centred on the background colour. The radius is treated as dp, so
     * the default 14 gives 14 × 2.0 + 0.5 = 28.5, truncated to 28 px at density 2.0.
     */
    private void initRoundRectTv(RoundRectTextView mNumberRtv, int roundTvBgColor, float roundTvRadiusSize, float txtSize) {
        mNumberRtv.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        mNumberRtv.setRadiusSize(dip2px(roundTvRadiusSize));
        mNumberRtv.setRoundColor(roundTvBgColor);
        mNumberRtv.setTextColor(Color.WHITE);
        mNumberRtv.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the view when a drawable exists. Without one, only the arrow can stay INVISIBLE to
     * keep its space (when item_keep_space is set); the icon is GONE. The padding parameters are
     * applied as margins.
     */
    private void initImg(ImageView imageView, double width, double height, double paddingLeft, double paddingTop, double paddingRight, double paddingBottom, Drawable drawable) {
        if (drawable != null) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(isKeepSpace && imageView.getId() == R.id.general_iv_arrow ? View.INVISIBLE : View.GONE);
        }
        if (imageView.getVisibility() != View.GONE) {
            // Non-positive sizes, including -1 from match_parent, become WRAP_CONTENT; positive
            // pixel sizes are used as they are.
            LayoutParams paramsIcon = new LayoutParams((width <= 0) ? -2 : (int) width, (height <= 0) ? -2 : (int) height);
            paramsIcon.setMargins((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) paddingBottom);
            imageView.setLayoutParams(paramsIcon);
            // In the INVISIBLE case the drawable is null, so this clears any image the layout had
            // set.
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Used for both the title and the value, but only the title view triggers the required-star
     * check. That check runs after setText so the star is appended to the new title.
     */
    protected void initText(TextView textView, float txtSize, int txtColor, String title) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        textView.setTextColor(txtColor);
        textView.setText(title);

        if (textView.getId() == R.id.general_tv_title && isNotNull()) {
            showNotNullLight();
        }
    }

    /**
     * Any non-zero item_right_stats makes the item required.
     */
    public boolean isNotNull() {
        return rightStats != 0;
    }

    /**
     * Appends a red "*" to the current title unless the title already contains one, so repeated
     * calls add at most one star. For example, "Phone" becomes "Phone*" with only the star red.
     * Because the title had no star before the append, the loop colours exactly that one. setTitle
     * later replaces the text without adding the star back.
     */
    public void showNotNullLight() {
        String str = mTitleV.getText().toString();
        if (str.contains("*")) {
            return;
        }
        str += "*";
        SpannableString spannableString = new SpannableString(str);
        Pattern p = Pattern.compile("\\*", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTitleV.setText(spannableString);
    }


    /**
     * A positive count is shown as a wrap-content badge with 10 px side padding and a SPACE_MIN px
     * left margin. For zero or below, an empty square dot of roundTvMinSize dp appears only when
     * round_show_always is set: 8.5 dp gives 17.5, truncated to 17 px at density 2.0. Otherwise
     * the badge becomes GONE.
     */
    public void showReadWarn(int count) {
        if (count > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.setMargins(SPACE_MIN, 0, 0, 0);

            mNumberRtv.setLayoutParams(params);
            mNumberRtv.setPadding(10, 0, 10, 0);
            mNumberRtv.setText(String.valueOf(count));
            mNumberRtv.setVisibility(VISIBLE);
        } else {
            if (isAlwaysShowRoundTv) {
                LayoutParams params = new LayoutParams(dip2px(roundTvMinSize), dip2px(roundTvMinSize));
                params.setMargins(SPACE_MIN, 0, 0, 0);
                mNumberRtv.setPadding(0, 0, 0, 0);
                mNumberRtv.setLayoutParams(params);
                mNumberRtv.setText("");
                mNumberRtv.setVisibility(VISIBLE);
            } else {
                mNumberRtv.setVisibility(GONE);
            }
        }
    }

    /**
     * 小红点显示,但不显示数字
     */
    public void showReadWarn() {
        // The dot appears only when round_show_always is true; otherwise this hides the badge just
        // as hideReadWarn does.
        showReadWarn(0);
    }

    public void hideReadWarn() {
        // Hides the badge whatever round_show_always says.
        mNumberRtv.setVisibility(GONE);
    }

    public String getTitle() {
        // Removes every whitespace, "*", full-width "：" and ":" anywhere in the text, so "User
        // Name：*" returns "UserName".
        return mTitleV.getText().toString().trim().replaceAll("[\\s*：:]", "");
    }

    public void setTitle(CharSequence title) {
        // A null title is ignored. A non-null one replaces the whole text, including any required
        // star added earlier.
        if (title != null) {
            mTitleV.setText(title);
        }
    }

    /**
     * 有可能误传value值
     */
    public void setTitle(int resId) {
        // If getText throws for an id that is not a text resource, the number itself is shown:
        // setTitle(42) then shows "42".
        try {
            setTitle(getContext().getText(resId));
        } catch (Exception e) {
            setTitle(String.valueOf(resId));
        }
    }

    public String getValue() {
        // The result depends on rightType: the trimmed edit text, "true" or "false" from the
        // switch, or the trimmed value text.
        if (rightType == RIGHT_EDT) {
            return mEditText.getText().toString().trim();
        } else if (rightType == RIGHT_SWITCH) {
            return String.valueOf(mStatusSw.isChecked());
        } else {
            return mValueTv.getText().toString().trim();
        }
    }

    public Integer getValue2Int() {
        String value = getValue();
        // Empty text gives null. Text that is not a decimal integer, such as a switch's "true",
        // makes Integer.parseInt throw NumberFormatException.
        return TextUtils.isEmpty(value) ? null : Integer.parseInt(value);
    }

    public void setValueCanHide(CharSequence value) {
        // A null or empty value hides the whole item with GONE. A later non-empty call sets the
        // text but does not make the item visible again.
        if (TextUtils.isEmpty(value)) {
            setVisibility(View.GONE);
        } else {
            setValue(value);
        }
    }

    public void setValue(CharSequence value) {
        // Null is ignored, so clearing needs clearValue or an empty string.
        if (value == null) {
            return;
        }
        if (rightType == RIGHT_EDT) {
            mEditText.setText(value);
        } else {
            // Value text stays on one line unless it contains a newline, in which case it may use
            // any number of lines. Switch items also write here, since only RIGHT_EDT goes to the
            // edit text.
            mValueTv.setMaxLines(String.valueOf(value).contains("\n") ? Integer.MAX_VALUE : 1);
            mValueTv.setText(value);
        }
    }

    public void setValue(int resId) {
        try {
            // If the id cannot be read as text, the number itself is used, as in setTitle(int).
            setValue(getContext().getText(resId));
        } catch (Exception e) {
            setValue(String.valueOf(resId));
        }
    }

    public void clearValue() {
        // Clears both text targets whatever rightType is; the switch state is left unchanged.
        mEditText.setText("");
        mValueTv.setText("");
    }

    public void setValueColor(int color) {
        // Follows rightType the same way setValue does.
        if (rightType == RIGHT_EDT) {
            mEditText.setTextColor(color);
        } else {
            mValueTv.setTextColor(color);
        }
    }

    public void setEdtListener(TextWatcher watcher) {
        if (mEditText != null) {
            // Each call adds another watcher; earlier ones stay registered.
            mEditText.addTextChangedListener(watcher);
        }
    }

    public void setSwitchIsOpen(boolean isOpen) {
        if (mStatusSw != null) {
            mStatusSw.setChecked(isOpen);
        }
    }

    public boolean isOpenSwitch() {
        // Returns false when the layout has no switch view.
        return mStatusSw != null && mStatusSw.isChecked();
    }

    public void setArrowImgVisibility(int visibility) {
        // Overrides what initImg and setEnabled chose; a later setEnabled call resets it.
        mArrowIv.setVisibility(visibility);
    }

    public ImageView setArrowImgResource(int resId) {
        // Resource id 0 clears the image. Visibility is not touched, so an arrow hidden by initImg
        // stays hidden. The arrow view is returned for further changes.
        if (resId != 0) {
            mArrowIv.setImageResource(resId);
        } else {
            mArrowIv.setImageDrawable(null);
        }
        return mArrowIv;
    }

    public ImageView setArrowImgBitmap(Bitmap bm) {
        // Same as setArrowImgResource, with a null bitmap clearing the image.
        if (bm != null) {
            mArrowIv.setImageBitmap(bm);
        } else {
            mArrowIv.setImageDrawable(null);
        }
        return mArrowIv;
    }

    public void setIconVisibility(int visibility) {
        if (mIconIv != null) {
            mIconIv.setVisibility(visibility);
        }
    }

    public ImageView setIconResource(int resId) {
        // Resource id 0 clears the image. Visibility is not changed, so an icon made GONE for
        // lacking an XML drawable stays hidden until setIconVisibility is called.
        if (resId != 0) {
            mIconIv.setImageResource(resId);
        } else {
            mIconIv.setImageDrawable(null);
        }
        return mIconIv;

    }

    public ImageView setIconBitmap(Bitmap bm) {
        // A null bitmap clears the image; visibility is unchanged.
        if (bm != null) {
            mIconIv.setImageBitmap(bm);
        } else {
            mIconIv.setImageDrawable(null);
        }
        return mIconIv;
    }


    protected int dip2px(float dpValue) {
        // Converts dp to px, rounding to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5
        // = 38 px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
