/*
 * Builds one styled text out of pieces. addTextStyle starts a piece; textColor and textSize set
 * its styles; commit appends it to the shared builder with spans that cover only that piece. show
 * puts the result in a TextView. A piece whose commit is never called is left out of the text.
 */
package uniform.custom.widget.text.textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds one text from pieces that each carry their own colour and size (in px):
 * addTextStyle(text).textColor(c).textSize(px).commit() ... show(textView).
 */
public class StyleBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public TextStyle addTextStyle(String piece) {
        return new TextStyle(piece);
    }

    public void show(TextView textView) {
        textView.setText(text);
    }

    public class TextStyle {
        private final String piece;
        /**
         * A boxed Integer, so "no colour set" (null) stays distinct from the colour 0.
         */
        private Integer color;
        /**
         * 0 means no size span. Only positive pixel sizes are applied.
         */
        private int size;

        TextStyle(String piece) {
            this.piece = piece;
        }

        public TextStyle textColor(int color) {
            this.color = color;
            return this;
        }

        public TextStyle textSize(int px) {
            this.size = px;
            return this;
        }

        /**
         * Appends the piece with its styles and hands back the builder.
         */
        public StyleBuilder commit() {
            // For example, committing "Hi " in red and then "there" at 36 px gives a red span over
            // [0,3) and a size span over [3,8).
            int start = text.length();
            text.append(piece);
            if (color != null) {
                // With EXCLUSIVE_EXCLUSIVE, pieces appended later don't pick up this span.
                text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (size > 0) {
                text.setSpan(new AbsoluteSizeSpan(size), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return StyleBuilder.this;
        }
    }
}
