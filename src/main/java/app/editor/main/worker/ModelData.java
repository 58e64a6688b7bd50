package app.editor.main.worker;

import app.editor.main.data.DataHolder;

/**
 * The worker's input, stored as JSON (Gson) under the key "MODEL_DATA_KEY".
 */
public class ModelData {
    /**
     * Gson fills this from the JSON. It stays null if the JSON has no such field.
     */
    public DataHolder dataHolder;
}
