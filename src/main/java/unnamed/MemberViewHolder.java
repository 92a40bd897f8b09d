/*
 * Keeps the views of one member row, found once by ID in bind. A RecyclerView adapter can then
 * update the name, the image text and the remove button when the row is reused, without searching
 * the layout again. Each reference is final and set only through the constructor.
 */
package unnamed;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvanor.newsecurecall.R;

/**
 * Bound view for a member row
 */
public class MemberViewHolder extends RecyclerView.ViewHolder {

    public final RelativeLayout memberLayout;
    public final AppCompatTextView memberName;
    public final AppCompatTextView imageName;
    public final ImageView removeButton;
    public final RelativeLayout nameLayout;

    public MemberViewHolder(View view, RelativeLayout layout, RelativeLayout nameLayout, AppCompatTextView name, AppCompatTextView picName, ImageView removeButton) {
        super(view);
        this.memberLayout = layout;
        this.memberName = name;
        this.imageName = picName;
        this.removeButton = removeButton;
        this.nameLayout = nameLayout;
    }

    /**
     * Looks up each child by its ID inside the given row view; an ID absent from the inflated
     * layout leaves that field null.
     */
    public static MemberViewHolder bind(View view) {

        RelativeLayout memberLayout = view.findViewById(R.id.member_layout);

        RelativeLayout nameLayout = view.findViewById(R.id.name_layout);

        //name
        AppCompatTextView name = view.findViewById(R.id.member_name);

        AppCompatTextView picName = view.findViewById(R.id.image_name);

        ImageView removeButton = view.findViewById(R.id.remove_member_iv);

        return new MemberViewHolder(view, memberLayout, nameLayout, name, picName, removeButton);
    }
}
