package app.resources;

import app.json.JsonUtil;

public final class DebugPrintable {
    /**
     * The output comes entirely from JsonUtil.gson; this class declares no fields of its own.
     */
    @Override
    public final String toString() {
        return JsonUtil.gson.toJson(this);
    }
}
