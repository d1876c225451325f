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

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean implements Serializable {
        private String mobilepre;
        private String mobile;

        public String getMobilepre() {
            return mobilepre;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
