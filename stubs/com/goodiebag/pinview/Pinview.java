// Stand-in for Pinview (com.goodiebag:pinview, not served): the OTP entry view, a row of one-digit
// boxes whose value is their digits joined. The box count comes from a "pinLength" attribute
// (default 5, the OTP length LoginActivity checks).
package com.goodiebag.pinview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class Pinview extends LinearLayout {
    // The boxes, the force-keyboard flag and the click listener, which ClickDispatcher reads.
    public final List<EditText> editTextList = new ArrayList<>();
    public boolean forceKeyboard = true;
    public View.OnClickListener clickListener;

    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int length = 5;
        // Takes pinLength by its attribute name alone, from whatever namespace it is in, and keeps
        // 5 when the attribute is absent or attrs is null; the library instead reads its app:
        // attributes through its own declared styleable.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("pinLength".equals(attrs.getAttributeName(i))) {
                length = attrs.getAttributeIntValue(i, length);
            }
        }
        for (int i = 0; i < length; i++) {
            final EditText box = new EditText(context);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.setEms(1);
            final int next = i + 1;
            box.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && next < editTextList.size()) {
                        editTextList.get(next).requestFocus();
                    }
                }
            });
            editTextList.add(box);
            addView(box);
        }
    }

    public String getValue() {
        StringBuilder value = new StringBuilder();
        for (EditText box : editTextList) {
            value.append(box.getText());
        }
        return value.toString();
    }

    public void setValue(String value) {
        for (int i = 0; i < editTextList.size(); i++) {
            editTextList.get(i).setText(i < value.length() ? value.substring(i, i + 1) : "");
        }
    }
}
