package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.ContactDataModel;

import java.util.List;

import p0.A_2;
import p0.Y_2;

/**
 * items is never set here and must be assigned before the list is measured, otherwise a() throws.
 */
public final class ContactAdapter extends A_2 {
    public List items;

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final long b(int i) {
        return (long) i;
    }

    @Override
    public final void f(Y_2 holder, int i) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        ContactDataModel contactDataModel = (ContactDataModel) this.items.get(i);
        contactViewHolder.nameText.setText(contactDataModel.getName());
        contactViewHolder.numberText.setText(contactDataModel.getNumber());
    }

    @Override
    public final Y_2 g(ViewGroup viewGroup, int i) {
        ContactViewHolder contactViewHolder = new ContactViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_info_list, viewGroup, false));
        // The text views are looked up once per created holder, so binding only sets text.
        contactViewHolder.nameText = (TextView) contactViewHolder.a.findViewById(R.id.name);
        contactViewHolder.numberText = (TextView) contactViewHolder.a.findViewById(R.id.number);
        return contactViewHolder;
    }
}
