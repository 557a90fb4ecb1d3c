package cn.lanberen.rcuclient;

import android.app.Activity;

import cn.lanberen.ScreenTestBase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/**
 * MainActivity on the gateway of OldMainScreensTest whose one floor has no areas
 * (src/test/resources/stubs/old-main-screens.json, areas taken out).
 */
public class FloorWithoutAreasTest extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        try {
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                    new File("src/test/resources/stubs/old-main-screens.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonArray("floors").get(0).getAsJsonObject().add("areas", new JsonArray());
            File file = mStore.newFile("floor-without-areas.json");
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The drawer's answer, a floor with no areas, leaves the main screen open on its home tab. */
    @Test
    public void mainScreenOpens() throws Exception {
        loginGateway();
        Activity main = start(MainActivity.class);
        assertTrue(texts(main).toString(), texts(main).contains("门庭"));
    }
}
