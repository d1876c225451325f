package com.evsanor.shichengad.bean;

import java.io.Serializable;

/**
 * Result of a registration step: response_data is the step's state (idx) and text (msg), extra
 * the area code and mobile number the next step goes on with.
 */
public class RegisterStepResponseBean implements Serializable {
    private SmsCodeBean response_data;
    private ExtraBean extra;

    public SmsCodeBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(SmsCodeBean response_data) {
        this.response_data = response_data;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public static class ExtraBean implements Serializable {
        private String mobilepre;
        private String mobile;

        public String getMobilepre() {
            return mobilepre;
        }

        public void setMobilepre(String mobilepre) {
            this.mobilepre = mobilepre;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
