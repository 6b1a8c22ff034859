/*
 * Floating debug window that shows live logcat output. init must supply the DpInitCore first,
 * because startLogObserver uses it as the Context, to inflate the view and to add the float
 * window. startLogObserver wires the controls, then calls runLog. runLog starts a thread that
 * clears logcat, reads it line by line, and sends each line through the handler. The handler
 * prepends the line to stringList and refreshes the adapter, so the newest line is shown on top.
 * runStopLog and logGeneration together decide when a reader thread stops.
 */
package com.ralvanix.dpwork.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvanix.dpwork.R;
import com.ralvanix.dpwork.core.DpInitCore;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.prohua.roundlayout.RoundAngleFrameLayout;
import com.prohua.universal.UniversalAdapter;
import com.prohua.universal.UniversalViewHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * describe: 悬浮日志窗口，实时显示logcat输出
 */
public class DeBugLogWindowsUtil {

    private static DeBugLogWindowsUtil deBugLogWindowsUtil;
    private DpInitCore dpInitCore;
    private RecyclerView recyclerView;
    private TextView startLog, clearLog, smallLog, bigLog, tv_show;
    private RoundAngleFrameLayout outLin;
    private LinearLayout smallTouch;
    private UniversalAdapter universalAdapter;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Inserting at index 0 keeps the list in newest-first order.
                    stringList.add(0, String.valueOf(msg.obj));
                    universalAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Creates the single instance on first use; init must be called on it before startLogObserver.
     */
    public static DeBugLogWindowsUtil get() {
        if (deBugLogWindowsUtil == null) {
            deBugLogWindowsUtil = new DeBugLogWindowsUtil();
        }
        return deBugLogWindowsUtil;
    }

    private List<String> stringList = new ArrayList<>();
    /**
     * True while reader threads may keep reading; the pause button sets it to false.
     */
    private boolean runStopLog = true;
    /**
     * Increased each time a reader thread is started. A reader stops once this no longer matches
     * the value it was started with.
     */
    private volatile int logGeneration;

    private DeBugLogWindowsUtil() {

    }

    /**
     * Returns the singleton so calls can be chained.
     */
    public DeBugLogWindowsUtil init(DpInitCore dpInitCore) {
        this.dpInitCore = dpInitCore;
        return deBugLogWindowsUtil;
    }

    public void startLogObserver() {
        View view = dpInitCore.createView(R.layout.view_window_float_log);
        view.setTag("DeBugLogWindows");
        recyclerView = view.findViewById(R.id.recyclerView);
        startLog = view.findViewById(R.id.startLog);
        clearLog = view.findViewById(R.id.clearLog);
        smallLog = view.findViewById(R.id.smallLog);
        bigLog = view.findViewById(R.id.bigLog);
        tv_show = view.findViewById(R.id.tv_show);
        outLin = view.findViewById(R.id.outLin);
        smallTouch = view.findViewById(R.id.smallTouch);

        startLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing only clears the flag. The reader thread leaves its loop after its next
                // readLine returns. Resuming calls runLog, which clears the logcat buffer first,
                // so entries logged during the pause never appear.
                if (runStopLog) {
                    runStopLog = false;
                    startLog.setText("开始");
                } else {
                    runStopLog = true;
                    startLog.setText("暂停");
                    runLog();
                }
            }
        });

        bigLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text itself acts as the size state. "全屏" expands the panel to full
                // height, placed 20dp from the top; any other text restores the 360dp height.
                if (bigLog.getText().equals("全屏")) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) outLin.getLayoutParams();
                    lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    outLin.setLayoutParams(lp);
                    outLin.setY(DisplayUtil.dip2px(dpInitCore, 20));
                    bigLog.setText("缩小");
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) outLin.getLayoutParams();
                    lp.height = DisplayUtil.dip2px(dpInitCore, 360);
                    outLin.setLayoutParams(lp);
                    bigLog.setText("全屏");
                }

            }
        });

        clearLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stringList.clear();
                universalAdapter.notifyDataSetChanged();
            }
        });

        smallLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minimising shrinks the panel to 0.8, moves it up 360 pixels and fades it out,
                // then hides it and animates the small bubble in.
                ViewAnimator.animate(outLin)
                        .scale(1, 0.8f)
                        .translationY(0, -360)
                        .alpha(1, 0)
                        .duration(200)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                outLin.setVisibility(View.GONE);
                                // The panel is left at scale 0.8 with alpha 1, hidden, so the
                                // restore animation starts from the same scale.
                                outLin.setScaleX(0.8f);
                                outLin.setScaleY(0.8f);
                                outLin.setAlpha(1);

                                smallTouch.setScaleX(0.8f);
                                smallTouch.setScaleY(0.8f);
                                smallTouch.setVisibility(View.VISIBLE);

                                ViewAnimator.animate(smallTouch)
                                        .scale(0, 1)
                                        .alpha(0, 1)
                                        .translationX(60, 0)
                                        .duration(200)
                                        .start();
                            }
                        })
                        .start();

            }
        });

        tv_show.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Dragging the title moves the panel so that the touch point sits at the
                    // middle of tv_show. For example, raw y 500 with a 40px tall title gives panel
                    // y 480. Returning true consumes all touches on the title.
                    outLin.setY(motionEvent.getRawY() - tv_show.getHeight() / 2);
                }
                return true;
            }
        });

        smallTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring reverses the minimise animation: the bubble fades out to the right
                // while the panel scales back from 0.8 to 1 and slides down from -360.
                ViewAnimator.animate(smallTouch)
                        .scale(1, 0.8f)
                        .alpha(1, 0)
                        .translationX(0, 60)
                        .duration(200)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                smallTouch.setScaleX(1);
                                smallTouch.setScaleY(1);
                                smallTouch.setAlpha(0);
                                smallTouch.setVisibility(View.GONE);
                            }
                        }).start();

                outLin.setVisibility(View.VISIBLE);
                outLin.setAlpha(0);
                ViewAnimator.animate(outLin)
                        .scale(0.8f, 1)
                        .translationY(-360, 0)
                        .alpha(0, 1)
                        .duration(200)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                outLin.setScaleX(1);
                                outLin.setScaleY(1);
                            }
                        })
                        .start();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(dpInitCore));
        // The adapter is given stringList itself, so the handler's insertions appear after each
        // notifyDataSetChanged.
        universalAdapter = new UniversalAdapter(dpInitCore, stringList, R.layout.view_window_child_float_log, 0, 0);
        universalAdapter.setOnBindItemView(new UniversalAdapter.OnBindItemView() {
            @Override
            public void onBindItemViewHolder(UniversalViewHolder holder, int position) {
                // Reads from the same list the handler prepends to, so position 0 is the most
                // recent line.
                holder.setText(R.id.msgText, stringList.get(position));
            }
        });
        recyclerView.setAdapter(universalAdapter);
        dpInitCore.addFloatWindow(view);
        // Reading starts as soon as the window is shown.
        runLog();
    }

    private void runLog() {
        runStopLog = true;
        // Bumping the generation makes any earlier thread exit after its next line. For example,
        // after a quick pause and resume, the old thread holding generation 1 stops once the new
        // one takes generation 2, so no line is shown twice.
        final int generation = ++logGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process process = null;
                try {
                    // Clears the existing logcat buffer and waits for that to finish, so only
                    // entries written after this point are read.
                    Runtime.getRuntime().exec("logcat -c").waitFor();
                    String[] args = {"logcat"};
                    process = Runtime.getRuntime().exec(args);
                } catch (InterruptedException | IOException e) {
                    e.printStackTrace();
                }
                // If starting logcat failed, the thread ends without reading anything.
                if (process == null)
                    return;
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                while (runStopLog && generation == logGeneration) {
                    try {
                        // readLine blocks until logcat writes another line, which is why a pause
                        // or a newer generation only takes effect after the next line arrives.
                        if ((line = reader.readLine()) == null)
                            break;// 日志流已结束
                        if (handler != null) {
                            Message message = handler.obtainMessage();
                            message.what = 0;//消息的唯一标志
                            message.obj = line;
                            handler.sendMessage(message);
                        }
                        Thread.yield(); //让出cpu执行权，给其他线程执行的机会
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The logcat process is destroyed whenever the loop ends, whether from a pause, a
                // newer generation or the end of the stream.
                process.destroy();
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
