/*
 * Shows group members in a RecyclerView. Each row has a short badge taken from the contact name, a
 * name-and-number label, a circle whose color cycles with position, and a remove button. A removal
 * is reported to an outside listener, which owns the list change; the adapter itself only plays an
 * exit animation. lastAnimatedPosition limits the entrance animation to rows beyond the furthest
 * one already shown, so scrolling back does not replay it. The owner calls updateEmptyView with
 * the current list to toggle the empty-state text.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melvanor.newsecurecall.ApplicationContext;
import com.melvanor.newsecurecall.R;
import com.melvanor.newsecurecall.model.ContactModel;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Highest position that has played the entrance animation; -1 before any row has.
     */
    public int lastAnimatedPosition = -1;
    /**
     * Holder most recently bound; each bind overwrites it.
     */
    MemberViewHolder boundHolder;
    /**
     * Set through setListener; until it is set, remove clicks are ignored.
     */
    OnItemClickListener listener;
    AppCompatTextView emptyView;
    private Activity activity;
    private List<ContactModel> members;
    public MemberListAdapter(Activity activity, List<ContactModel> members, AppCompatTextView emptyView) {
        this.activity = activity;
        this.members = members;
        this.emptyView = emptyView;
    }


    @Override
    public int getItemCount() {
        return memberCount();
    }

    //handles hiding the empty state view based on the size of the members list
    public void updateEmptyView(List<ContactModel> members){
        // An empty list shows the empty-state view; any member hides it.
        if(members.size() < 1){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MemberViewHolder memberHolder = (MemberViewHolder) holder;
        boundHolder = memberHolder;
        // Badge text: an empty name shows "NA", a one-letter name shows as it is, and longer names
        // show their first two letters, e.g. "Maria" gives "Ma".
        boundHolder.imageName.setText(members.get(position).contactName.length() < 2 ?
                members.get(position).contactName.length() == 0 ?"NA":members.get(position).contactName:
                shortenName(members.get(position).contactName));

        // Label: a contact with no name shows only the number. A name over 10 characters is cut to
        // 9 plus "...", so an 11-letter name keeps its first 9. Shorter names show in full.
        // Whenever there is a name, the number follows on a new line.
        boundHolder.memberName.setText(members.get(position).contactName.equals("") ? members.get(position).contactNbr : members.get(position).contactName.length() > 10 ? members.get(position).contactName.substring(0, 9) + "...\n" + members.get(position).contactNbr : members.get(position).contactName + "\n" + members.get(position).contactNbr);
        boundHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the bound position. lastAnimatedPosition is lowered by one
                // before animateOut checks it.
                if (listener != null) {
                    listener.onItemClick(v, position);
                    lastAnimatedPosition--;
                    // E.g. with lastAnimatedPosition 5, removing row 5 drops it to 4, so 5 > 4
                    // plays the exit and sets it back to 5; removing row 2 plays nothing.
                    animateOut(memberHolder.itemView, position);
                }
            }
        });


        //set circle name drawable
        switch (position % 6) {
            // Colors repeat every six rows, e.g. position 7 gets green like position 1.
            case 0:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_blue));
                break;
            case 1:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_green));
                break;
            case 2:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_purple));
                break;
            case 3:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_primary));
                break;
            case 4:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_yellow));
                break;
            case 5:
                boundHolder.nameLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.circle_red));
                break;
        }

        animateIn(boundHolder.itemView, position);
    }


    private void animateIn(View viewToAnimate, int position) {
        // Each position animates in once as the list grows. Positions at or below the furthest one
        // already animated are bound without animation.
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(ApplicationContext.getInstance(), R.anim.pop);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }
    private void animateOut(View viewToAnimate, int position) {
        if (position > lastAnimatedPosition) {
            Animation animation = AnimationUtils.loadAnimation(ApplicationContext.getInstance(), R.anim.pop_out);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    public String shortenName(String name){
        // Returns at most two characters; a name of length 2 or less comes back unchanged.
        if(name.length() > 2){
            return (name.substring(0,2));
        } else {
            return name;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_member_layout,
                viewGroup, false);
        // The created holder is cast back to MemberViewHolder in onBindViewHolder.
        return MemberViewHolder.bind(view);
    }


    public int memberCount() {
        // A null list counts as empty.
        return members == null ? 0 : members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 2 and every other position type 1, though onCreateViewHolder
        // inflates the same layout for both.
        if (isFirstPosition(position)) {
            return 2;
        }
        return 1;
    }



    private boolean isFirstPosition(int pos) {
        return pos == 0;
    }


    //click listener interface
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //our click listener
    public  interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
