/*
 * Shows a paged list of system messages and lets the user clear them all. onCreate binds the views
 * and click handlers, and initViews relies on them to set up the adapter, the empty view and the
 * load-more listener before calling initData. initData resets paging, fetches page 0 and marks
 * messages read. getData requests the page held in curentPage, and loadMore advances that page
 * first. The response callback appends items or rolls the page back on failure. The fields datas,
 * total and curentPage are shared by these methods, and the adapter renders the same datas list.
 * Clearing asks for confirmation, deletes on the server and then calls initData to reload.
 */
package com.tc.pbox.moudel.message;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.MainActivity;
import com.tc.pbox.R;
import com.tc.pbox.moudel.message.bean.MessageBean;
import com.tc.pbox.moudel.message.bean.MessageRequestBean;
import com.tc.pbox.utils.ClientPersonUtils;
import com.tc.pbox.utils.DialogUtils;
import com.tc.pbox.utils.ToastUtils;
import com.tc.pbox.view.dialog.TextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity {

    ImageView back;
    TextView tvLeft;
    TextView title;
    TextView tvRight;
    RecyclerView recyclerview;

    SystemMessageAdapter adapter;
    /**
     * Backing list shared with the adapter; appended to once per page and emptied by initData.
     */
    List<MessageBean> datas;
    /**
     * Zero-based page index sent with the next request; raised by loadMore and lowered again when
     * that request fails.
     */
    int curentPage = 0;
    /**
     * Server-reported message count, taken only from the page 0 response; load-more stops once
     * datas reaches it.
     */
    int total = 0;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_system_message);
        back = (ImageView) findViewById(R.id.back);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        title = (TextView) findViewById(R.id.title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // onViewClicked has branches only for tvRight and back, so a tap on tvLeft does nothing
        // there.
        findViewById(R.id.tvRight).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.tvLeft).setOnClickListener(view -> onViewClicked(view));
        findViewById(R.id.back).setOnClickListener(view -> onViewClicked(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        title.setText("系统消息");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("清空");
        datas = new ArrayList<>();
        adapter = new SystemMessageAdapter(datas);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The empty layout shows whenever datas holds no items, such as after the server reports a
        // total of 0.
        adapter.setEmptyView(R.layout.empty_view7, recyclerview);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with total 25 and 25 items loaded, loading ends; with 20 loaded, the
                // next page is requested.
                if (total == datas.size()) {
                    adapter.loadMoreEnd(true);
                } else {
                    loadMore();
                }
            }
        }, recyclerview);
        recyclerview.setAdapter(adapter);
        initData();
    }

    public void initData() {
        // Paging and the list are reset before fetching, so a reload after clearing starts from
        // page 0 with no stale rows.
        curentPage = 0;
        total = 0;
        datas.clear();
        adapter.notifyDataSetChanged();
        getData();
        // The reply is ignored; 0 is the same type argument passed to the list and delete calls.
        ClientPersonUtils.getInstance().markAllIsRead(0, (sysCmd, rc, lastCmd, result) -> {
        });
    }

    public void getData() {
        showProgressBar();
        // The type argument 0 and a null filter are passed unchanged; the callback gives rc as the
        // status, lastCmd as the text shown on error and result as JSON.
        ClientPersonUtils.getInstance().getMessageListByType(curentPage, 0, null, (sysCmd, rc, lastCmd, result) -> {
            try {
                // The progress bar is hidden before the result is examined, so every path clears
                // it.
                runOnUiThread(() -> {
                    hideProgressBar();
                });
                if (rc == 0) {
                    Log.e("message", result);
                    MessageRequestBean respBody = new Gson().fromJson(result, MessageRequestBean.class);
                    // A zero total hides the clear button and returns without touching datas,
                    // which leaves the empty view in place.
                    if (respBody.total == 0) {
                        runOnUiThread(() -> {
                            tvRight.setVisibility(View.GONE);
                        });


                        return;
                    } else {
                        runOnUiThread(() -> {
                            tvRight.setVisibility(View.VISIBLE);
                        });
                    }
                    // Total is captured only from the first page, so later pages cannot change the
                    // stop condition.
                    if (curentPage == 0) {
                        total = respBody.total;
                    }
                    // A page with no items ends load-more even if total has not been reached.
                    boolean end = respBody.items.isEmpty();
                    runOnUiThread(() -> {
                        // Items are appended on the UI thread because datas backs the adapter.
                        datas.addAll(respBody.items);
                        adapter.setNewData(datas);
                        if (end) {
                            adapter.loadMoreEnd(true);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    });
                } else {
                    ToastUtils.showShortToast(SystemMessageActivity.this, lastCmd);
                    runOnUiThread(() -> {
                        // Undoes the increment from loadMore so the next load-more retries the
                        // same page; page 0 stays at 0.
                        if (curentPage > 0) {
                            curentPage--;
                        }
                        adapter.loadMoreFail();
                    });
                }
            } catch (Exception e) {
                // A parse or other exception takes the same rollback path as a server error, but
                // shows no toast.
                runOnUiThread(() -> {
                    if (curentPage > 0) {
                        curentPage--;
                    }
                    adapter.loadMoreFail();
                });
            }
        });
    }

    public void loadMore() {
        // Example: from page 2 this requests page 3; if getData then fails, the page goes back to
        // 2.
        curentPage++;
        getData();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            // With fewer than two entries in activities, MainActivity is started before this
            // screen finishes.
            if (activities.size() < 2) {
                startActivity(MainActivity.class);
            }
            finish();
        } else if (id == R.id.tvRight) {
            clear();
        }
    }

    public void clear() {
        // With nothing loaded there is nothing to clear, so no dialog opens and no server call is
        // made.
        if (datas.size() == 0) {
            ToastUtils.showToast("暂无系统消息");
            return;
        }
        DialogUtils.showNormalDialog("清空消息", "是否清空所有系统消息?", new TextDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                ClientPersonUtils.getInstance().deleteAllMessage(0, (sysCmd, rc, lastCmd, result) -> {
                    if (rc == 0) {
                        runOnUiThread(() -> {
                            ToastUtils.showToast("清空成功");
                            // After the server deletes everything, the list reloads from page 0.
                            initData();
                        });
                    } else {
                        runOnUiThread(() -> {
                            ToastUtils.showToast(lastCmd);
                        });

                    }
                });
            }

            @Override
            public void onClickCancel() {
            }
        });
    }

    /**
     * Renders one MessageBean per row, with a collapsed and an expanded copy of its text.
     */
    class SystemMessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

        public SystemMessageAdapter(@Nullable List<MessageBean> data) {
            super(R.layout.item_system_message, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageBean item) {
            holder.setText(R.id.tvTime, item.ctime);
            // Status 0 draws the text dark; any other status draws it grey.
            holder.setTextColor(R.id.tvMessageContent, Color.parseColor(item.message_status == 0 ? "#ff333333" : "#ff999999"));
            holder.setTextColor(R.id.tvMessageContentMore, Color.parseColor(item.message_status == 0 ? "#ff333333" : "#ff999999"));
            // Both toggles are hidden first because rows are recycled and may still show a
            // previous item's toggle.
            holder.setGone(R.id.tvZhankai, false);
            holder.setGone(R.id.tvShouqi, false);
            TextView textView = holder.getView(R.id.tvMessageContent);
            TextView tvMessageContentMore = holder.getView(R.id.tvMessageContentMore);
            holder.setText(R.id.tvMessageContent, item.message_info);
            holder.setText(R.id.tvMessageContentMore, item.message_info);
            ViewTreeObserver vto = textView.getViewTreeObserver();
            // A one-element array lets the listener set the flag. The listener removes itself
            // after its first run.
            boolean[] resume = {false};
            // The view's width is only known after layout, so the length check waits for the first
            // global layout pass.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                if (resume[0]) {
                    return;
                }
                TextPaint paint = textView.getPaint();
                paint.setTextSize(textView.getTextSize());
                // Example: text measuring 600 px in a 400 px wide view gets the expand toggle; at
                // 300 px both toggles stay hidden.
                int text_length = (int) paint.measureText(item.message_info);
                if (text_length > textView.getWidth()) {
                    textView.setVisibility(View.VISIBLE);
                    tvMessageContentMore.setVisibility(View.GONE);
                    holder.setVisible(R.id.tvZhankai, true);
                    holder.setGone(R.id.tvShouqi, false);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    tvMessageContentMore.setVisibility(View.GONE);
                    holder.setGone(R.id.tvZhankai, false);
                    holder.setGone(R.id.tvShouqi, false);
                }
                resume[0] = true;
                textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
              }
            });
            // Expanding swaps to the full copy; INVISIBLE keeps the short view's space in the
            // layout.
            holder.getView(R.id.tvZhankai).setOnClickListener(view -> {
                tvMessageContentMore.setVisibility(View.VISIBLE);
                textView.setVisibility(View.INVISIBLE);
                holder.setGone(R.id.tvZhankai, false);
                holder.setVisible(R.id.tvShouqi, true);
            });
            // Collapsing reverses the swap and brings back the expand toggle.
            holder.getView(R.id.tvShouqi).setOnClickListener(view -> {
                tvMessageContentMore.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                holder.setGone(R.id.tvShouqi, false);
                holder.setVisible(R.id.tvZhankai, true);
            });

        }
    }
}
