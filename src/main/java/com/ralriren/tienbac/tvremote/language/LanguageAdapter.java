/*
 * Shows LanguageObject rows, each with a checkbox, and checks only the row at checkIndex. Tapping
 * a row moves checkIndex and redraws both the old and the new row. It then reports the new
 * position through IClickItemLanguage. The list is kept by reference, and rows are read from it at
 * bind time.
 */
package com.ralriren.tienbac.tvremote.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralriren.tienbac.tvremote.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder>{

    private final Context mContext;
    private final  ArrayList<LanguageObject> mListLanguage;
    private final IClickItemLanguage iClickItemLanguage;
    /**
     * Position of the checked row. The click handler treats -1 as no row checked.
     */
    private int checkIndex;

    public LanguageAdapter(Context mContext, ArrayList<LanguageObject> mListLanguage, int checkedIndex, IClickItemLanguage iClickItemLanguage) {
        this.mContext = mContext;
        this.mListLanguage = mListLanguage;
        this.iClickItemLanguage = iClickItemLanguage;
        this.checkIndex = checkedIndex;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_language, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LanguageObject languageObject = mListLanguage.get(position);
        // A null entry is skipped, so the row's views keep whatever a recycled holder last showed.
        if (languageObject == null) {return;}
        holder.tv_language.setText(languageObject.getLang());
        // The checkbox is set on every bind because recycled holders keep the state of their
        // previous row.
        if (position == checkIndex) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (mListLanguage != null) {return mListLanguage.size(); }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_language;
        private final CheckBox check;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_language = itemView.findViewById(R.id.tv_language);
            check = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(v -> {
                // Tapping the row that is already checked does nothing and fires no callback.
                if (checkIndex == getAdapterPosition()) return;
                // Rebinds the previous row so that its checkbox clears.
                if (checkIndex != -1) { notifyItemChanged(checkIndex);}
                checkIndex = getAdapterPosition();
                notifyItemChanged(checkIndex);
                // Runs after both rows are marked for redraw. For example, tapping row 4 while row
                // 0 is checked rebinds rows 0 and 4, then calls back with 4.
                iClickItemLanguage.onClickItemLanguage(checkIndex);
            });
        }
    }
}
