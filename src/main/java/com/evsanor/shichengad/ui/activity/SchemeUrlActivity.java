/*
 * Handles a deep-link intent: the data URI is split on "?" and "&", type and id values are read
 * from its key=value segments, and the type picks the screen to open. Type 201 opens a user space,
 * 101 an info detail and 102 a thread. Any other type opens MainActivity only when no id was
 * found. The activity finishes itself right after dispatching, including when parsing throws.
 */
package com.evsanor.shichengad.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evsanor.shichengad.R;
import com.evsanor.shichengad.base.activities.BaseActionBarActivity;
import com.evsanor.shichengad.ui.activity.member.UserSpaceActivity;
import com.evsanor.shichengad.utils.BrowserUtils;
import com.evsanor.shichengad.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchemeUrlActivity extends BaseActionBarActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme_url;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // 获取intent 中的数据
                String url = intent.getDataString();
                int type = 0;
                long id = 0;
                if (url != null) {
                    // 按 ? 和 & 拆分出各段参数
                    Pattern p = Pattern.compile("([^&?]*)");
                    Matcher m = p.matcher(url);
                    while (m.find()) {
                        String group = m.group();
                        LogUtils.logDebug("SchemeUrlActivity-group", group);
                        if (!group.contains("www.sample-portal.example")) {
                            String[] uri = group.split("=");
                            // The type test runs first, so a segment containing both substrings is
                            // read as type. A segment without "=" or with a non-numeric value
                            // throws before the switch, so the catch below is reached and nothing
                            // is opened.
                            if (group.contains("type")) {
                                type = Integer.parseInt(uri[1]);
                            } else if (group.contains("id")) {
                                id = Long.parseLong(uri[1]);
                            }
                        }
                    }

                    switch (type) {
                        case 201:
                            // 打开个人信息页
                            UserSpaceActivity.startByUid(this, id);
                            break;
                        case 101:
                            BrowserUtils.openInfoDetail(this, (int) id);
                            break;
                        case 102:
                            BrowserUtils.openThread(this, id);
                            break;
                        default:
                            if (id == 0) {
                                startActivity(new Intent(SchemeUrlActivity.this, MainActivity.class));
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
