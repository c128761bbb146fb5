/*
 * Shows a dialog with a three-column grid of the supported languages and a row that switches the
 * app between English and the stored skin language. The constructor inflates the layout, wires the
 * adapter and reads the current mode. Tapping the switch row saves the new mode, changes the
 * locale, posts an "update_lang" bus event and closes the dialog. Callers receive grid taps by
 * passing a listener through setOnItemClickListener, which hands it to the adapter.
 */
package com.solvivo.module_vidcast.setting.lang;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.bus.BusEvent;
import com.solvivo.lib_common.bus.RxBus;
import com.solvivo.lib_common.utils.LocaleUtils;
import com.solvivo.module_vidcast.R;

public class LanguageSelectDialog extends Dialog {

    private RecyclerView recyclerView;
    private LanguageAdapter adapter;
    RelativeLayout skinLayout;
    ImageView skinSwitch;

    /**
     * The adapter is created in the constructor, so the null check only matters if this is called
     * during construction.
     */
    public void setOnItemClickListener(LanguageAdapter.OnItemClickListener clickListener) {
        if(adapter!=null){
            adapter.setOnItemClickListener(clickListener);
        }
    }

    public LanguageSelectDialog(@NonNull Context context) {
        // Uses the dialog_bg style as the default theme.
        this(context, R.style.dialog_bg);
    }

    public LanguageSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_lang_select_layout, null);
        // Passing false yields only the five supported languages, so the grid has no coming-soon
        // or null cells.
        LanguageCatalog languageCatalog = new LanguageCatalog(false);
        recyclerView = view.findViewById(R.id.lang_list_view);
        skinLayout = view.findViewById(R.id.setting_skin_layout);
        skinSwitch = view.findViewById(R.id.skin_switch);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        adapter =  new LanguageAdapter(context,languageCatalog.getItems());
        recyclerView.setAdapter(adapter);
        addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(true);

        boolean isEnglish = LangUtils.isEnglishSkinMode(getContext());
        // The switch's enabled state serves as the English-mode flag. The click handler reads it
        // back to decide which way to toggle.
        skinSwitch.setEnabled(isEnglish);
        skinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the inverse of the current state, which is the new mode. For example, if
                // the switch is enabled (English), this saves false, restores the skin language
                // and disables the switch.
                SharedPrefUtil.saveBoolean(getContext(), "m_language", !skinSwitch.isEnabled());
                if (skinSwitch.isEnabled()) {
                    LocaleUtils.setLanguage(getContext(), LangUtils.getSkinLang(getContext()));
                    skinSwitch.setEnabled(false);
                } else {
                    Log.e("Setting", "en");
                    LocaleUtils.setLanguage(getContext(), "en");
                    skinSwitch.setEnabled(true);
                }
                // Subscribers on RxBus react to this event to refresh the language. The dialog
                // closes after each toggle.
                BusEvent event = new BusEvent("update_lang");
                RxBus.getInstance().post(event);
                dismiss();
            }
        });
    }
}
