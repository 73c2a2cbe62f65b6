/*
 * Connects WriteSeekHelpActivity's ten view fields to the layout's views by id, and sends clicks
 * on three of them (city, voice input and send) to the activity's onClick. unbind clears the same
 * ten fields. bind must run after the layout is in place, because findRequiredView throws when an
 * id is not found, using the quoted field description as its message.
 */
package com.melnovik.cimp.ui.seek_help.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnovik.cimp.R;

public class WriteSeekHelpActivity$$ViewBinder<T extends com.melnovik.cimp.ui.seek_help.activitys.WriteSeekHelpActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's declared type. The quoted string only
        // appears in the error message if the lookup or the cast fails.
        target.locationTV = finder.castView((View) finder.findRequiredView(source, R.id.locationTV, "field 'locationTV'"), R.id.locationTV,
                "field 'locationTV'");
        // For views that also have a click handler, the found view is kept in view so that the
        // field and the listener use the same instance.
        view = finder.findRequiredView(source, R.id.modifyCityBtn, "field 'modifyCityBtn' and method 'onClick'");
        target.modifyCityBtn = finder.castView(view, R.id.modifyCityBtn, "field 'modifyCityBtn'");
        // DebouncingOnClickListener ignores further clicks until its re-enable has been posted
        // back to the main thread, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.arrow = finder.castView((View) finder.findRequiredView(source, R.id.arrow, "field 'arrow'"), R.id.arrow, "field 'arrow'");
        target.hospital = finder.castView((View) finder.findRequiredView(source, R.id.hospital, "field 'hospital'"), R.id.hospital,
                "field 'hospital'");
        target.doctor = finder.castView((View) finder.findRequiredView(source, R.id.doctor, "field 'doctor'"), R.id.doctor, "field 'doctor'");
        target.contactsName = finder.castView((View) finder.findRequiredView(source, R.id.contactsName, "field 'contactsName'"),
                R.id.contactsName, "field 'contactsName'");
        target.contactsPhone = finder.castView((View) finder.findRequiredView(source, R.id.contactsPhone, "field 'contactsPhone'"),
                R.id.contactsPhone, "field 'contactsPhone'");
        target.difficultEt = finder.castView((View) finder.findRequiredView(source, R.id.difficultEt, "field 'difficultEt'"), R.id.difficultEt,
                "field 'difficultEt'");
        // Same pattern as the city button: the voice input button gets both the field and the
        // debounced onClick.
        view = finder.findRequiredView(source, R.id.voiceInputBtn, "field 'voiceInputBtn' and method 'onClick'");
        target.voiceInputBtn = finder.castView(view, R.id.voiceInputBtn, "field 'voiceInputBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The send button uses the same pattern. Its onClick validates the form before anything is
        // sent.
        view = finder.findRequiredView(source, R.id.sendHelpBtn, "field 'sendHelpBtn' and method 'onClick'");
        target.sendHelpBtn = finder.castView(view, R.id.sendHelpBtn, "field 'sendHelpBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.locationTV = null;
        target.modifyCityBtn = null;
        target.arrow = null;
        target.hospital = null;
        target.doctor = null;
        target.contactsName = null;
        target.contactsPhone = null;
        target.difficultEt = null;
        target.voiceInputBtn = null;
        target.sendHelpBtn = null;
    }
}
