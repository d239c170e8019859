package app.resources;

import json.JsonUtil;

public final class DebugPrintable {
    /**
     * The output comes entirely from JsonUtil.converter; this class declares no fields of its own.
     */
    @Override
    public final String toString() {
        return JsonUtil.converter.toJson(this);
    }
}
