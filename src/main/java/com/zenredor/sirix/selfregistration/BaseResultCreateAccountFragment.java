/*
 * Base for screens shown after account creation. It inflates the subclass layout into a scrolling
 * container, then labels the action button and wires it to a click listener. While attached, it
 * keeps the hosting activity as the result callback. Subclasses supply the layout, the button text
 * and what a click does, and can use boldAndColorText to stress one value inside a formatted
 * string resource.
 */
package com.zenredor.sirix.selfregistration;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.utils.UiHelper;

public abstract class BaseResultCreateAccountFragment extends BaseFragment {

    protected abstract int getInflatedLayoutId();

    protected abstract String getActionButtonText();

    protected abstract void onActionButtonClicked(RegistrationResultCallback mActionListener);

    /**
     * Null while detached, and also whenever the activity does not implement
     * RegistrationResultCallback.
     */
    RegistrationResultCallback mActionListener;

    @Override protected int getLayoutId() {
        return R.layout.f_scrolled_container;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The subclass layout is attached inside the scroll_view of f_scrolled_container, so its
        // content scrolls with that view.
        ViewGroup content = (ViewGroup) rootView.findViewById(R.id.scroll_view);
        inflater.inflate(getInflatedLayoutId(), content, true);

        return rootView;
    }
    
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every subclass layout needs a Button with id action_button; without it, findViewById
        // returns null and setText throws a NullPointerException.
        Button actionButton = (Button) view.findViewById(R.id.action_button);
        actionButton.setText(getActionButtonText());
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads getActivity() rather than the parameter; both refer to the newly attached activity
        // at this point.
        if (getActivity() instanceof RegistrationResultCallback)
            mActionListener = (RegistrationResultCallback) getActivity();
    }

    @Override public void onDetach() {
        super.onDetach();
        mActionListener = null;
    }

    /**
     * Formats resId with boldedText, then makes the first occurrence of boldedText bold and gives
     * it the theme accent colour. For example, the template "Your %1$s account" with "demo" gives
     * "Your demo account", styled from 5 to 9. If the template itself already contains the same
     * text earlier, that earlier copy is styled instead.
     */
    protected SpannableString boldAndColorText(int resId, String boldedText) {
        SpannableString spannableContent = new SpannableString(getString(resId, boldedText));
        int indOfBoldedText = spannableContent.toString().indexOf(boldedText);
        int indOfBoldedTextEnd = indOfBoldedText + boldedText.length();
        spannableContent.setSpan(new StyleSpan(Typeface.BOLD), indOfBoldedText, indOfBoldedTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableContent.setSpan(new ForegroundColorSpan(UiHelper.getThemeColor(getContext(), R.attr.colorAccent)),
                indOfBoldedText, indOfBoldedTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableContent;
    }
}
