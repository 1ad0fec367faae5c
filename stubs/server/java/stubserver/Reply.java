package stubserver;

// Part of the stand-in for the backend that cannot be had here: the app's JSON envelope
// {success, msg, data, datas} (JsonModel<D,L>); a null data or datas is left out.

final class Reply {
    boolean success;
    String msg;
    Object data;
    Object datas;

    static Reply ok(String msg, Object data, Object datas) {
        Reply r = new Reply();
        r.success = true;
        r.msg = msg;
        r.data = data;
        r.datas = datas;
        return r;
    }

    static Reply fail(String msg) {
        Reply r = new Reply();
        r.msg = msg;
        return r;
    }
}
