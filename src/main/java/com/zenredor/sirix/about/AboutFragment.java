/*
 * Fills the about screen with the brand's product name, the version name, the server URL and a
 * masked session id from the login service's current session, and always hides the build id row.
 * The copy button is wired to CopyClickListener, which calls onCopy only while the fragment is
 * visible. onCopy walks the whole view tree with a TextCollector that appends into one shared
 * StringBuilder. It then puts the collected text on the system clipboard, labelled with the brand
 * name, and toasts the outcome.
 */
package com.zenredor.sirix.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hxfx.mobile.R;
import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.brand.BrandConfig;
import com.zenredor.sirix.model.backend.data.TradingSession;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.core.ObjectUtils;
import xdroid.core.ViewUtils;
import xdroid.toaster.Toaster;
import xdroid.viewholder.ViewHolder;

public class AboutFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.f_about;
    }

    protected void onCopy() {
        StringBuilder result = new StringBuilder();
        String delimiter = getString(R.string.about_info_delimiter);
        // TextCollector only takes views whose class is exactly TextView, so TextView subclasses
        // add nothing to the copied text.
        ViewUtils.traverse(getView(), new TextCollector(this, result, delimiter));
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service nothing is copied and the user only sees the unavailable
        // toast.
        if (clipboard != null) {
            // The clip's label is built from the brand name and its body is the collected
            // label/value text.
            ClipData clip = ClipData.newPlainText(
                    getString(R.string.information_about_name, BrandConfig.getBrandName()),
                    result.toString()
            );
            clipboard.setPrimaryClip(clip);
            Toaster.toast(R.string.copied_capital);
        } else {
            Toaster.toast(R.string.clipboard_unavailable);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHolder vh = getViewHolder();

        TextView name = (TextView) vh.get(R.id.product_name);
        if (name != null) {
            name.setText(getString(R.string.name_new_android_native, BrandConfig.getBrandName()));
        }

        TextView version = (TextView) vh.get(R.id.version);
        if (version != null) {
            version.setText(InternalUtils.getVersionName());
        }

        TextView buildIdLabel = (TextView) vh.get(R.id.build_id_label);
        TextView buildId = (TextView) vh.get(R.id.build_id);
        // The build id row is hidden on every creation, whatever the layout holds.
        buildIdLabel.setVisibility(View.GONE);
        buildId.setVisibility(View.GONE);

        TradingSession session = ServiceLocator.getLoginService().getSession();
        String url;
        String sessionId;
        // An id such as "ab-12-xyz" becomes "****-xyz" because the greedy pattern runs to the last
        // dash, while an id with no dash is left unmasked.
        if (session != null) {
            url = ObjectUtils.notNull(session.getUrl());
            // Mask everything up to the last dash of the session id
            sessionId = ObjectUtils.notNull(session.getSessionId()).replaceAll(".*-", "****-");
        } else {
            // Without a session the URL and session id fields both show the no-value text.
            url = sessionId = getString(R.string.no_value_text);
        }

        TextView serverUrl = (TextView) vh.get(R.id.server_url);
        if (serverUrl != null) {
            serverUrl.setText(url);
        }

        TextView sessionIdView = (TextView) vh.get(R.id.session_id);
        if (sessionIdView != null) {
            sessionIdView.setText(sessionId);
        }

        // The click listener is attached only when the layout holds a copy button.
        View buttonCopy = vh.get(R.id.copy_to_clipboard);
        if (buttonCopy != null) {
            buttonCopy.setOnClickListener(new CopyClickListener(this));
        }
    }
}
