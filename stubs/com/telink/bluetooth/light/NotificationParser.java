// Stand-in for com.telink.bluetooth.light.NotificationParser of the vendor BLE-mesh SDK (not served): the base of the
// app's four parsers and the registry NotificationEvent.parse() looks them up in.
package com.telink.bluetooth.light;

import java.util.HashMap;
import java.util.Map;

public abstract class NotificationParser<E> {

    private static final Map<Byte, NotificationParser<?>> PARSERS = new HashMap<>();

    public static void register(NotificationParser<?> parser) {
        synchronized (PARSERS) {
            PARSERS.put(parser.opcode(), parser);
        }
    }

    public static NotificationParser<?> get(int opcode) {
        synchronized (PARSERS) {
            return PARSERS.get((byte) opcode);
        }
    }

    public abstract byte opcode();

    public abstract E parse(NotificationInfo notificationInfo);
}
