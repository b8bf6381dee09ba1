package app.notification.setting;

import android.content.Intent;
import android.view.View;

import clean.phone.titusclean.application.function.notification.NotificationActivity;
import clean.phone.titusclean.application.function.result.ResultActivity;

public class ClearAllClickListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public ClearAllClickListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count comes first because the list is emptied below, and reading the size after that
        // would always give 0.
        int num;
        if (NotificationActivity.getAdapter(activity).notifications == null) {
            num = 0;
        } else {
            num = NotificationActivity.getAdapter(activity).notifications.size();
        }

        NotificationAdapter adapter = NotificationActivity.getAdapter(activity);
        if (adapter.notifications != null) {
            adapter.notifications.clear();
            adapter.notifyDataSetChanged();
        }
        // The empty-state views (no-data text and ad area) are shown and the list and its button
        // are hidden, so the screen matches the now-empty adapter.
        NotificationActivity.getNotDataText(activity).setVisibility(View.VISIBLE);
        NotificationActivity.getAdLayout(activity).setVisibility(View.VISIBLE);
        NotificationActivity.getRecyclerView(activity).setVisibility(View.GONE);
        NotificationActivity.getListButton(activity).setVisibility(View.GONE);
        activity.sendBroadcast(new Intent("notification_delete_all_action"));

        Intent intent = new Intent(activity, ResultActivity.class);
        // The count travels as a String under sizeKey, so ResultActivity has to read it as text,
        // not as an int.
        intent.putExtra(ResultActivity.typeKey, 4);
        intent.putExtra(ResultActivity.sizeKey, String.valueOf(num));
        activity.startActivity(intent);
        // The activity finishes once the result screen starts, so going back does not return to
        // the emptied list.
        activity.finish();
    }
}
