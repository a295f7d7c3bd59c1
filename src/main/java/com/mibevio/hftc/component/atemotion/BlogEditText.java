/*
 * Editor whose init builds two panels: an emotion layout tied to this editor, and a ListView of
 * people that loads the relation list the first time the @ panel opens. A button toggles each
 * panel, and the soft keyboard is hidden while a panel is open. Typing a single "@" opens the @
 * panel. Picking a person inserts "@nick " tagged with an AtSpan, or removes that mark.
 * toJMjsonObject reads the text and every AtSpan id. init must run before any panel method,
 * because both panel fields start null.
 */
package com.mibevio.hftc.component.atemotion;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.mibevio.hftc.Relation;
import com.mibevio.hftc.act.adapter.ParentAdapter;
import com.mibevio.hftc.act.item.At_Item;
import com.mibevio.hftc.component.smile.SmileLayout;
import com.mibevio.hftc.constants.CountControl;
import com.mibevio.hftc.dao.domin.Person;
import com.mibevio.hftc.util.StringUtil;

import org.json.JSONException;
import org.rentario.mjson.MJSONArray;
import org.rentario.mjson.MJSONObject;

import java.util.List;

/**
 * Editor for blog and comment text with an emotion panel and an @ panel (the people in my
 * relation list). The caller places both panels. Its content is the JSON of toJMjsonObject:
 * "text" with line breaks as CountControl.CHANGE_LINE_STRING, and "at", the ids of the people
 * marked with @.
 */
public class BlogEditText extends EditText {

    /**
     * Created in init and null until then.
     */
    public View emotionLayout;
    public View atListLayout;
    /** While false, typing "@" does not open the @ panel (text set by code). */
    public boolean shouldWordk = true;
    /**
     * Null until the @ panel first opens, then filled from Relation.getRelationList and kept;
     * later opens reuse the same list.
     */
    private List<Person> atList;

    public BlogEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(View emotionBtn, View atBtn, View dismissArea) {
        SmileLayout smileLayout = new SmileLayout(getContext());
        smileLayout.init(this);
        emotionLayout = smileLayout;
        final ListView lvAt = new ListView(getContext());
        atListLayout = lvAt;
        // Both panels start hidden, and togglePannel keeps at most one of them visible.
        emotionLayout.setVisibility(GONE);
        atListLayout.setVisibility(GONE);

        emotionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePannel(emotionLayout);
            }
        });
        atBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePannel(atListLayout);
            }
        });
        dismissArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pannelDissmiss();
            }
        });
        lvAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row adds or removes that person's mark, and refreshing the adapter
                // redraws each row's marked state.
                toggleAt(atList.get(position));
                ((BaseAdapter) lvAt.getAdapter()).notifyDataSetChanged();
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only one typed "@" opens the panel, because count is 1 for a single inserted
                // character. A paste does not open it, and neither does the editor's own "@nick "
                // insert, which runs with shouldWordk false.
                if (shouldWordk && count == 1 && s.charAt(start) == '@' && !atListLayout.isShown()) {
                    togglePannel(atListLayout);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void togglePannel(View pannel) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // An open panel closes and the keyboard returns. For a closed panel, the keyboard and the
        // other panel are hidden first, so only one panel is visible.
        if (pannel.getVisibility() == VISIBLE) {
            pannel.setVisibility(GONE);
            imm.showSoftInput(this, 0);
            return;
        }
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        pannelDissmiss();
        // The list and its adapter are set up only on the first opening of the @ panel.
        if (pannel == atListLayout && atList == null) {
            atList = Relation.getRelationList();
            ((ListView) atListLayout).setAdapter(new AtAdapter());
        }
        pannel.setVisibility(VISIBLE);
    }

    public void pannelDissmiss() {
        emotionLayout.setVisibility(GONE);
        atListLayout.setVisibility(GONE);
    }

    /**
     * Searches every AtSpan in the text in turn and returns null when the person has no mark.
     */
    private AtSpan findAt(long personId) {
        for (AtSpan span : getText().getSpans(0, length(), AtSpan.class)) {
            if (span.id == personId) {
                return span;
            }
        }
        return null;
    }

    /**
     * Marks the person with "@nick " at the cursor (taking an "@" typed just before it), or
     * removes the mark it already has.
     */
    private void toggleAt(Person person) {
        Editable text = getText();
        AtSpan span = findAt(person.getId());
        if (span != null) {
            // Removing a mark deletes the whole "@nick " range that the span covers, wherever the
            // cursor is.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.delete(start, end);
            return;
        }
        // getSelectionStart can be -1 when there is no cursor, so it is clamped to 0.
        int start = Math.max(getSelectionStart(), 0);
        // If the user typed "@" just before the cursor, that character is replaced too, so "hi @"
        // becomes "hi @nick " rather than "hi @@nick ".
        if (start > 0 && text.charAt(start - 1) == '@') {
            start--;
        }
        String at = "@" + person.getNickName() + " ";
        // shouldWordk is off during the replace, so the inserted "@" does not reopen the @ panel;
        // any selected range is replaced by the mark.
        shouldWordk = false;
        text.replace(start, Math.max(getSelectionEnd(), start), at);
        shouldWordk = true;
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the mark, so the span covers
        // exactly "@nick ".
        text.setSpan(new AtSpan(person.getId(), person.getNickName()), start, start + at.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Stored content text to what the editor shows: line breaks and emotion pictures. */
    public SpannableString strtosp(String content) {
        return StringUtil.stringToSpannableString(StringUtil.removeTextTag(content), getContext());
    }

    /**
     * Builds {"text": ..., "at": [ids]} from the current text and its AtSpans. A JSON error is
     * printed, and the object is returned as far as it was filled.
     */
    public MJSONObject toJMjsonObject() {
        MJSONObject jobj = new MJSONObject();
        MJSONArray at = new MJSONArray();
        // The ids follow the order that getSpans returns them in.
        for (AtSpan span : getText().getSpans(0, length(), AtSpan.class)) {
            at.put(span.id);
        }
        try {
            // Each "\n" is stored as CountControl.CHANGE_LINE_STRING.
            jobj.put("text", getText().toString().replace("\n", CountControl.CHANGE_LINE_STRING));
            jobj.put("at", at);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj;
    }

    private class AtAdapter extends ParentAdapter {
        @Override
        public int getCount() {
            return atList.size();
        }

        @Override
        public Person getItem(int position) {
            return atList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through convertView. setData gets the person, whether that person is
            // marked, and the span, which is null when there is no mark.
            At_Item item = convertView == null ? new At_Item(getContext()) : (At_Item) convertView;
            Person person = getItem(position);
            AtSpan span = findAt(person.getId());
            item.setData(person, span != null, span);
            return item;
        }
    }
}
