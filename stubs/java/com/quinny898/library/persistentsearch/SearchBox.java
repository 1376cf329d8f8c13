/*
 * Stand-in for the persistent search box library, which no registry here serves: a menu button,
 * a text field, a mic button and the suggestions under them, with only the members that the app
 * calls, under the names that it calls.
 */
package com.quinny898.library.persistentsearch;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SearchBox extends LinearLayout {
    private final Button mMenu = new Button(getContext());
    private final EditText mSearch = new EditText(getContext());
    private final Button mMic = new Button(getContext());
    private final LinearLayout mResults = new LinearLayout(getContext());
    private final List<String> mTitles = new ArrayList<>();
    private SearchListener mListener;

    public interface MenuListener {
        void onMenuClick();
    }

    public interface SearchListener {
        /** Called on every change of the text. */
        void p(String term);

        /** Called when a search is submitted. */
        void q(String term);

        /** Called when the search opens. */
        void iO();
    }

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mMenu.setText("Menu");
        mMic.setText("Voice");
        mMic.setVisibility(GONE);
        mSearch.setSingleLine();
        mSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        bar.addView(mMenu);
        bar.addView(mSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mMic);
        addView(bar);
        mResults.setOrientation(VERTICAL);
        mResults.setVisibility(GONE);
        addView(mResults);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mListener.p(s.toString());
            }
        });
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            E(v.getText().toString());
            return true;
        });
        // The search is open while the field has focus; opening it rebuilds the suggestions.
        mSearch.setOnFocusChangeListener((v, hasFocus) -> {
            mResults.setVisibility(hasFocus ? VISIBLE : GONE);
            if (hasFocus) {
                mResults.removeAllViews();
                mTitles.clear();
                mListener.iO();
            }
        });
    }

    public void setMenuListener(MenuListener listener) {
        mMenu.setOnClickListener(v -> listener.onMenuClick());
    }

    public void setSearchListener(SearchListener listener) {
        mListener = listener;
    }

    /** The hint of the empty field. */
    public void setLogoText(String text) {
        mSearch.setHint(text);
    }

    /** Adds a suggestion under the field, once per title; a tap on it searches it. */
    public void addSearchable(SearchResult result) {
        if (mTitles.contains(result.title)) {
            return;
        }
        mTitles.add(result.title);
        TextView row = new TextView(getContext());
        row.setText(result.title);
        row.setPadding(16, 16, 16, 16);
        row.setCompoundDrawablesWithIntrinsicBounds(result.icon, null, null, null);
        row.setOnClickListener(v -> {
            setSearchString(result.title);
            E(result.title);
        });
        mResults.addView(row);
    }

    /** Shows the mic, which starts the speech recognizer through the fragment (request code 1234). */
    public void enableVoiceRecognition(Fragment fragment) {
        mMic.setVisibility(VISIBLE);
        mMic.setOnClickListener(v -> fragment.startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 1234));
    }

    /** Opens the search. */
    public void kp() {
        mSearch.requestFocus();
    }

    public void setSearchString(String text) {
        mSearch.setText(text);
    }

    /** Submits the text as a search. */
    public void E(String text) {
        mListener.q(text);
    }
}
