// Stand-in for the chips library's recipient field (not the real one): a plain text field for
// addresses, without chips.
package com.android.ex.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class RecipientEditTextView extends MultiAutoCompleteTextView {

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
