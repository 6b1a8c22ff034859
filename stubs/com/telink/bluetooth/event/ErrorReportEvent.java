// Stand-in for com.telink.bluetooth.event.ErrorReportEvent of the vendor BLE-mesh SDK (not served): only the members this app calls
// (the simulated mesh reports no errors).
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.ErrorReportInfo;
import com.telink.util.Event;

public class ErrorReportEvent extends Event<String> {

    private final ErrorReportInfo args;

    public ErrorReportEvent(String type, ErrorReportInfo args) {
        super(type);
        this.args = args;
    }

    public ErrorReportInfo getArgs() {
        return args;
    }
}
