/*
 * Lays out TagView chips left to right in rows that wrap at the available width, and holds only
 * TagView children: normal tags (mode 1) first, then the input tag (mode 2) when there is one.
 * setTagBeens rebuilds every chip from Tag beans, and getTagBeans and getTagViews read them back
 * in child order. In edit mode a group tap turns the typed input tag into a normal tag where it
 * stands, appends a fresh input tag and reports through tagChangeListener. The saved state keeps
 * the beans, the checked index and the input text so that recreation can rebuild the same chips.
 */
package net.ixvodex.wkddandroid.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.TextKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixvodex.wkddandroid.bean.Tag;
import net.ixvodex.wkddandroid.util.DensityUtil;

/**
 * Shows tags as chips in rows that wrap. A tap on a tag goes to the tag click listener, or in edit
 * mode checks it (a second tap deletes it); a tap elsewhere goes to onGroupClick.
 */
public class TagGroupEnableClick extends ViewGroup {
    /**
     * In edit mode tags are checked and deleted by tapping, and an input tag takes new ones.
     */
    boolean editMode;
    /**
     * The group only stores this; the click listeners it installs on each TagView are the ones
     * that use it.
     */
    TagClickListener tagClickListener;
    /**
     * When set, deleteTag reports each removed tag's text and onGroupClick each added one; when
     * null, nothing is reported.
     */
    TagChangeListener tagChangeListener;
    /**
     * The gap between chips in a row and between rows, 8dp in pixels; onMeasure and onLayout must
     * use the same value or they wrap at different chips.
     */
    private final int spacing;

    public TagGroupEnableClick(Context context) {
        this(context, null);
    }

    public TagGroupEnableClick(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = DensityUtil.dip2px(context, 8F);
        setOnClickListener(new TagGroupClickForwarder(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The room for chips inside the padding; x below counts from the content's left edge, not
        // the view's.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, every chip stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0, rowTop = 0, rowHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE chips take no room and add no spacing.
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test gives a chip wider than the whole row a row of its own, with no wrap
            // before it. At spacing 16 with maxWidth 300 and widths 100, 100, 100, x goes 0, 116,
            // 232; 232 + 100 > 300, so the third chip starts a new row.
            if (x > 0 && !unbounded && x + child.getMeasuredWidth() > maxWidth) {
                rowTop += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // width tracks the widest row and leaves out the trailing spacing that x carries.
            width = Math.max(width, x + child.getMeasuredWidth());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
        // The height is the top of the last row plus that row's tallest chip; resolveSize lets an
        // exact or at-most spec override both sizes.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rowTop + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right limit in view coordinates, and x starts at paddingLeft, so x + w > r -
        // l - paddingRight is onMeasure's test when the laid-out width equals the measured one,
        // and both wrap at the same chips.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxWidth) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
        }
    }

    public void setOnTagClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    /**
     * Shows one normal tag per bean; a bean already chosen (isSelected) shows as selected.
     */
    public void setTagBeens(List<Tag> tagBeans) {
        // This also drops the input tag, so edit mode needs addInputTag again to take new tags.
        removeAllViews();
        for (Tag tag : tagBeans) {
            // Mode 1 needs a non-null bean, since TagView reads its name and isSelected at once.
            addView(new TagView(getContext(), this, tag, 1));
        }
    }

    /**
     * For a mutually exclusive group. It is drawn the same way; the click listener set on the group
     * keeps one choice.
     */
    public void setTagBeens(List<Tag> tagBeans, boolean mutex) {
        setTagBeens(tagBeans);
    }

    /**
     * A new list of the beans of the normal tags, in their order.
     */
    public ArrayList<Tag> getTagBeans() {
        ArrayList<Tag> tagBeans = new ArrayList<Tag>();
        for (TagView tagView : getTagViews()) {
            tagBeans.add(tagView.getTagbean());
        }
        return tagBeans;
    }

    /**
     * A snapshot of the normal tags, so callers may remove tags while iterating it.
     */
    public List<TagView> getTagViews() {
        List<TagView> tagViews = new ArrayList<TagView>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TagView, so a child of another type throws ClassCastException
            // here and in the other lookups.
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.mode == 1) {
                tagViews.add(tagView);
            }
        }
        return tagViews;
    }

    /**
     * Adopts a tag taken out of another group: its clicks now come to this group.
     */
    public void addTagView(TagView tagView) {
        // The tag's old listeners were built for the group it came from, so they are replaced.
        tagView.group = this;
        tagView.setOnClickListener(new TagViewClickListener(this));
        tagView.setOnLongClickListener(new TagEnableClickLongClickListener(tagView, this, tagView.mode));
        TagView inputTag = getInputTag();
        // Inserting at the input tag's index keeps the input tag last; with no input tag the chip
        // is appended.
        addView(tagView, inputTag == null ? getChildCount() : indexOfChild(inputTag));
    }

    public void removeTagView(TagView tagView) {
        removeView(tagView);
    }

    /**
     * Returns the first checked child in child order, or null when none is checked.
     */
    TagView getCheckedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.checked) {
                return tagView;
            }
        }
        return null;
    }

    /**
     * Scanning from the end skips a trailing input tag; the result is null when there are no
     * normal tags.
     */
    TagView getLastNormalTagView() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.mode == 1) {
                return tagView;
            }
        }
        return null;
    }

    private TagView getInputTag() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            TagView tagView = (TagView) getChildAt(i);
            if (tagView.mode == 2) {
                return tagView;
            }
        }
        return null;
    }

    /**
     * Appends an empty input tag and gives it the focus.
     */
    void addInputTag() {
        // A null bean: an input tag has no Tag until finishInput creates one.
        TagView inputTag = new TagView(getContext(), this, null, 2);
        addView(inputTag);
        inputTag.requestFocus();
    }

    void deleteTag(TagView tagView) {
        removeView(tagView);
        if (tagChangeListener != null) {
            // The removed view still holds its text, so reading it after removeView works.
            tagChangeListener.onTagRemoved(this, tagView.getText().toString());
        }
    }

    /**
     * In edit mode a tap on the group submits the input tag and starts a new one.
     */
    void onGroupClick() {
        TagView inputTag = getInputTag();
        // Empty or whitespace-only input is ignored, and the tap then does nothing.
        if (editMode && inputTag != null && inputTag.hasValidInput()) {
            // finishInput turns this same view into a normal tag at its position, so it stays
            // ahead of the new input tag added below.
            inputTag.finishInput();
            if (tagChangeListener != null) {
                // The listener gets the text as typed, while finishInput stored the trimmed text
                // in the bean: " red " is reported as is, and the bean is named "red".
                tagChangeListener.onTagAdded(this, inputTag.getText().toString());
            }
            addInputTag();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        // Only normal tags are saved as beans; the input tag's text goes into input.
        state.tags = getTagBeans();
        TagView checkedTag = getCheckedTag();
        // This is a child index, which matches the rebuilt order because normal tags come before
        // the input tag.
        state.checkedPosition = checkedTag == null ? -1 : indexOfChild(checkedTag);
        TagView inputTag = getInputTag();
        state.input = inputTag == null ? null : inputTag.getText().toString();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        // The normal tags are rebuilt first so that checkedPosition points at the same chips. The
        // input tag is added only after the check, so a position at or past the normal tags is
        // dropped.
        setTagBeens(state.tags);
        if (state.checkedPosition >= 0 && state.checkedPosition < getChildCount()) {
            ((TagView) getChildAt(state.checkedPosition)).setChecked(true);
        }
        if (state.input != null) {
            // The input tag comes back as a fresh one holding the saved text; no listener is told.
            addInputTag();
            getInputTag().setText(state.input);
        }
    }

    /**
     * The tags, the checked position (-1 for none) and the input text (null without an input tag).
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TagGroupEnableClickSavedStateCreator();
        ArrayList<Tag> tags;
        int checkedPosition;
        String input;

        /**
         * The reads must keep writeToParcel's order (tag list, checked position, input text);
         * changing one side alone misreads every later field.
         */
        SavedState(Parcel source) {
            super(source);
            tags = source.createTypedArrayList(Tag.CREATOR);
            checkedPosition = source.readInt();
            input = source.readString();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeTypedList(tags);
            dest.writeInt(checkedPosition);
            dest.writeString(input);
        }
    }

    /**
     * One chip. Mode 1 is a normal tag showing Tag.tname in Tag.color; mode 2 is the input tag,
     * editable, with a dashed border. Selected (chosen) and checked tags are filled with the color.
     */
    public static class TagView extends TextView {
        /**
         * The group whose listeners handle this tag; addTagView changes it.
         */
        TagGroupEnableClick group;
        /**
         * This is the view's own flag, separate from View's selected state; either one fills the
         * chip.
         */
        boolean checked;
        int mode;
        /**
         * Null only for an input tag that has not been finished.
         */
        private Tag tagbean;

        TagView(Context context, TagGroupEnableClick tagGroup, Tag tag, int tagMode) {
            super(context);
            group = tagGroup;
            tagbean = tag;
            mode = tagMode;
            int h = DensityUtil.dip2px(context, 12F), v = DensityUtil.dip2px(context, 4F);
            setPadding(h, v, h, v);
            setTextSize(13);
            setGravity(Gravity.CENTER);
            setSingleLine(true);
            setOnClickListener(new TagViewClickListener(tagGroup));
            // The long-click listener takes the mode when it is built, so finishInput has to
            // install a new one after the mode changes.
            setOnLongClickListener(new TagEnableClickLongClickListener(this, tagGroup, tagMode));
            if (tagMode == 2) {
                setHint("添加标签");
                // A key listener and a movement method make this plain TextView editable.
                setKeyListener(TextKeyListener.getInstance());
                setMovementMethod(ArrowKeyMovementMethod.getInstance());
                setFocusableInTouchMode(true);
                setCursorVisible(true);
                addTextChangedListener(new TagEnableClickTextWatcher(this, tagGroup));
                setOnEditorActionListener(new TagEnableClickEditorActionListener(this, tagGroup));
                setOnKeyListener(new TagEnableClickKeyListener(this, tagGroup));
            } else {
                setText(tag.getTname());
                setSelected(tag.isSelected());
            }
            refresh();
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            InputConnection target = super.onCreateInputConnection(outAttrs);
            // Only the input tag wraps its input connection; normal tags return the default one.
            return mode == 2 ? new TagEnableClickInputConnection(this, target, true) : target;
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            // Redraws so that a change in selection shows at once.
            refresh();
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
            refresh();
        }

        boolean hasValidInput() {
            return mode == 2 && !TextUtils.isEmpty(getText().toString().trim());
        }

        /**
         * Turns the input tag into a normal tag named by its text.
         */
        void finishInput() {
            tagbean = new Tag();
            tagbean.setTname(getText().toString().trim());
            mode = 1;
            // Removing the key listener, the movement method, the cursor and focus makes the chip
            // read-only like any normal tag.
            setKeyListener(null);
            setMovementMethod(null);
            setCursorVisible(false);
            setFocusable(false);
            setHint(null);
            setOnLongClickListener(new TagEnableClickLongClickListener(this, group, mode));
            refresh();
        }

        public Tag getTagbean() {
            return tagbean;
        }

        /**
         * True when the tag is already among the chosen ones.
         */
        public boolean getUploaded() {
            // An unfinished input tag has no bean and gives false.
            return tagbean != null && tagbean.isSelected();
        }

        private void refresh() {
            // The color falls back to #333333 when the bean or its color is null; Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            int color = Color.parseColor(tagbean == null || tagbean.getColor() == null ? "#333333" : tagbean.getColor());
            int stroke = DensityUtil.dip2px(getContext(), 1F);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(DensityUtil.dip2px(getContext(), 12F));
            if (mode == 2) {
                background.setColor(Color.WHITE);
                // The border is dashed, with dashes 4 strokes long and gaps 2 strokes long: at
                // density 2 a 1dp stroke is 2px, so dashes are 8px and gaps 4px.
                background.setStroke(stroke, Color.GRAY, 4 * stroke, 2 * stroke);
                setTextColor(Color.DKGRAY);
            } else if (checked || isSelected()) {
                background.setColor(color);
                background.setStroke(stroke, color);
                setTextColor(Color.WHITE);
            } else {
                background.setColor(Color.WHITE);
                background.setStroke(stroke, color);
                setTextColor(color);
            }
            // A new drawable is built on each call, so chips never share a background.
            setBackground(background);
        }
    }
}
