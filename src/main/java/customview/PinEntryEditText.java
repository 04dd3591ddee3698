/*
 * Turns an AppCompatEditText into a row of fixed slots for a short code. The constructor reads the
 * slot count from android:maxLength, converts the spacing, stroke and text gap from dp to pixels,
 * and hides the normal background and cursor. onSelectionChanged pins the caret to the end of the
 * text. onDraw splits the width left after padding into equal slots, underlines each one and
 * centres each typed character above its line. The slot count and sizes are set once and read on
 * every draw.
 */
package customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * An EditText for short codes, drawn as one underlined slot per character (android:maxLength
 * slots, 4 without it) with the typed characters centred above their lines. Typing always goes to
 * the end of the text; the usual text, background and cursor are not drawn.
 */
public class PinEntryEditText extends AppCompatEditText {

    /**
     * Namespace under which android:maxLength is looked up in the raw AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Fixed ARGB colour for the lines of slots that have no character yet.
     */
    private static final int LINE_COLOR_EMPTY = 0xFFCCCCCC;

    /**
     * Slot count: 4 unless the attributes carry android:maxLength.
     */
    private int mNumChars = 4;
    private float mSpace;
    private float mLineStroke;
    private float mTextBottomSpace;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // These are 16, 2 and 8 dp in pixels; at density 3 that gives 48 px between slots, a 6 px
        // line and 24 px from the line to the text baseline.
        mSpace = 16 * density;
        mLineStroke = 2 * density;
        mTextBottomSpace = 8 * density;
        if (attrs != null) {
            // When the attribute is absent, the current value of 4 is returned as the default.
            mNumChars = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", mNumChars);
        }
        mLinePaint.setStrokeWidth(mLineStroke);
        // Without the background, only the lines drawn in onDraw show.
        setBackgroundResource(0);
        setCursorVisible(false);
        // With long click off, a long press does not start a text selection in the middle of the
        // code.
        setLongClickable(false);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Keeps the caret after the last character, so a tap in the middle cannot insert there.
        Editable text = getText();
        // A caret already at the end passes through to super. Any other selection is moved to the
        // end, and that setSelection runs this method again with the end position, which then
        // reaches super.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingRight() - getPaddingLeft();
        // For example, 400 px of width, 4 slots and 48 px spacing give (400 − 3·48) / 4 = 64 px
        // per slot.
        float charSize = (available - mSpace * (mNumChars - 1)) / mNumChars;
        float startX = getPaddingLeft();
        // Subtracting half the stroke keeps the whole thickness of the line above the bottom
        // padding.
        float bottom = getHeight() - getPaddingBottom() - mLineStroke / 2;

        Editable text = getText();
        // Text longer than the slot count is drawn only up to the last slot.
        int textLength = text == null ? 0 : Math.min(text.length(), mNumChars);
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        float[] widths = new float[textLength];
        if (textLength > 0) {
            // This measures every drawn character in one call; the widths centre each character in
            // its slot.
            textPaint.getTextWidths(text, 0, textLength, widths);
        }

        for (int i = 0; i < mNumChars; i++) {
            // Filled slots take the current text colour and empty ones LINE_COLOR_EMPTY, so the
            // line colours show how far the code has been typed.
            mLinePaint.setColor(i < textLength ? getCurrentTextColor() : LINE_COLOR_EMPTY);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, mLinePaint);
            if (i < textLength) {
                float middle = startX + charSize / 2;
                // Draws only character i. Its x is the slot's middle minus half the character's
                // width, and its baseline sits mTextBottomSpace above the line.
                canvas.drawText(text, i, i + 1, middle - widths[i] / 2, bottom - mTextBottomSpace, textPaint);
            }
            startX += charSize + mSpace;
        }
    }
}
