/*
 * Shows contacts as name and number rows from ContactDataModel items. onCreateViewHolder inflates
 * item_info_list and fills the holder's two text fields right after building it, and
 * onBindViewHolder then writes the name and number into those fields.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.ContactDataModel;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * items is never set here and must be assigned before the list is measured, otherwise getItemCount() throws.
 */
public final class ContactAdapter extends Adapter {
    public List items;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the row position, not tied to the contact.
        return (long) position;
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        ContactDataModel contactDataModel = (ContactDataModel) this.items.get(position);
        contactViewHolder.nameText.setText(contactDataModel.getName());
        contactViewHolder.numberText.setText(contactDataModel.getNumber());
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The holder's fields are assigned here rather than in its constructor, so any other code
        // that creates a ContactViewHolder must set them before binding.
        ContactViewHolder contactViewHolder = new ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_info_list, viewGroup, false));
        contactViewHolder.nameText = (TextView) contactViewHolder.itemView.findViewById(R.id.name);
        contactViewHolder.numberText = (TextView) contactViewHolder.itemView.findViewById(R.id.number);
        return contactViewHolder;
    }
}
