package com.evsanor.shichengad.listener;

/**
 * 时间回调监听
 */
public interface TimeListener {
    /**
     * 计时
     *
     * @param count 计时器时间
     */
    void onTimeChanged(long count);
}
