// Stand-in for the QQ Open SDK entry class com.tencent.tauth.Tencent (not served): the app only
// declares a field of this type.
package com.tencent.tauth;

public class Tencent {
    private Tencent() {
    }
}
