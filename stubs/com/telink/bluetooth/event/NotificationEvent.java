// Stand-in for com.telink.bluetooth.event.NotificationEvent of the vendor BLE-mesh SDK (not served): only the members
// this app calls. parse() hands the notification to the parser registered for its opcode.
package com.telink.bluetooth.event;

import com.telink.bluetooth.light.NotificationInfo;
import com.telink.bluetooth.light.NotificationParser;
import com.telink.util.Event;

public class NotificationEvent extends Event<String> {

    public static final String ONLINE_STATUS = "com.telink.bluetooth.light.EVENT_ONLINE_STATUS";
    public static final String GET_GROUP = "com.telink.bluetooth.light.EVENT_GET_GROUP";
    public static final String GET_SCENE = "com.telink.bluetooth.light.EVENT_GET_SCENE";
    public static final String USER_ALL_NOTIFY = "com.telink.bluetooth.light.USER_ALL_NOTIFY";
    public static final String GET_DEVICE_STATE = "com.telink.bluetooth.light.GET_DEVICE_STATE";

    private final NotificationInfo args;

    public NotificationEvent(String type, NotificationInfo args) {
        super(type);
        this.args = args;
    }

    public NotificationInfo getArgs() {
        return args;
    }

    /** The parsed notification, or null when no parser is registered for its opcode. */
    public Object parse() {
        NotificationParser<?> parser = NotificationParser.get(args.opcode);
        return parser == null ? null : parser.parse(args);
    }
}
