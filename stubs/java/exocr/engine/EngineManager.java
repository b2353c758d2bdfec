// Stand-in for the exocr card OCR SDK's EngineManager (vendor SDK, not served): the SDK loads its
// recognition engine here. The stand-in has no engine to load (see RecCardManager for how it
// "recognizes"), so there is nothing to do.
package exocr.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager INSTANCE = new EngineManager();

    public static EngineManager getInstance() {
        return INSTANCE;
    }

    public void initEngine(Context context) {
    }
}
