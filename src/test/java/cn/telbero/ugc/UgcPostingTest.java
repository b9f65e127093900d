/*
 * Tests creating and managing user posts end to end. Covered are picking photos and videos from
 * device albums, capturing with the camera or recorder, filling text and tag on UgcAddFragment,
 * confirming the upload, and listing, opening and deleting the user's own uploads. The helpers
 * chain the screens in the order the app shows them: startPost opens the source sheet from the
 * posts tab, pickFromAlbum walks from the album grid to the photo grid and Done, and publish fills
 * text and tag and confirms. Device media is seeded with DeviceMedia before the app starts.
 * Results are checked through dialogs, toasts, the top fragment and the parameters the stub server
 * recorded for upload and upload!video.
 */
package cn.telbero.ugc;

import static cn.telbero.testing.AppHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import cn.telbero.R;
import cn.telbero.activity.HomeActivity;
import cn.telbero.fragment.ugc.PicAlbumPhotosFragment;
import cn.telbero.fragment.ugc.PicAlbumSelFragment;
import cn.telbero.fragment.ugc.UgcAddFragment;
import cn.telbero.stubserver.StubServer;
import cn.telbero.testing.AppTestRunner;
import cn.telbero.testing.DeviceMedia;

@RunWith(AppTestRunner.class)
public class UgcPostingTest {

    StubServer server;

    @Before
    public void server() throws Exception {
        server = StubServer.shared();
    }

    /** The user opens the posts tab and taps "+", choosing the option of the sheet. */
    static void startPost(HomeActivity home, String option) throws Exception {
        // feed is used only to bring the posts tab to the front so its "+" button can be tapped.
        UgcFeedTest.feed(home, 0);
        tap(page(home), R.id.ugc_btn_add);
        choose(option);
    }

    /** In the album picker: the album with this name, then the photos at these places, then Done. */
    static void pickFromAlbum(HomeActivity home, String album, int... photos) throws Exception {
        // Must run just after a source that opens the album picker; it fails unless
        // PicAlbumSelFragment is on top.
        assertTrue(home.getTopFragment() instanceof PicAlbumSelFragment);
        GridView albums = (GridView) page(home).findViewById(R.id.gridView);
        // The adapter can still be null before the albums load, so the await checks it before
        // reading rows.
        assertTrue(await(() -> albums.getAdapter() != null && listShows(albums, album)));
        clickRow(albums, album);
        assertTrue(home.getTopFragment() instanceof PicAlbumPhotosFragment);
        GridView grid = (GridView) page(home).findViewById(R.id.gridView);
        // Photos are picked by grid position in the order given, clicking freshly built cells as
        // the feed tests do.
        for (int at : photos) {
            grid.getAdapter().getView(at, null, grid).performClick();
        }
        tap(page(home), R.id.doneButton);
    }

    /** The app started (with the server's settings) and the user logged in. */
    static HomeActivity startedAndLoggedIn(String name, String pwd) throws Exception {
        HomeActivity home = startApp();
        // Logs in through the side menu's user panel after a normal start; comeBackTo brings the
        // home activity back to the front after LoginActivity.
        sideMenu(home, R.id.userPanel);
        logIn(next(home), name, pwd);
        assertTrue(awaitDialog("登录成功"));
        confirm();
        comeBackTo(home);
        return home;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void photosPickedFromTheAlbumAreUploadedWithTextAndTagAndWaitForReview() throws Exception {
        installSystemApps();
        // Seeds Camera with two photos and Screenshots with one before the app starts, so the
        // picker lists both albums.
        DeviceMedia.putPhoto("lake.png", "Camera");
        DeviceMedia.putPhoto("tea.png", "Camera");
        DeviceMedia.putPhoto("shot.png", "Screenshots");
        HomeActivity home = startedAndLoggedIn("wangfang", "wf222222");
        startPost(home, "个人相册");
        pickFromAlbum(home, "Camera", 0, 1);
        assertTrue(home.getTopFragment() instanceof UgcAddFragment);
        // one more from another album, through the page's own "+"
        GridView chosen = (GridView) page(home).findViewById(R.id.videoGrid);
        // Two chosen photos give three cells; the third, at index 2, reopens the source sheet to
        // add more.
        assertEquals(3, chosen.getAdapter().getCount());
        chosen.getAdapter().getView(2, null, chosen).performClick();
        choose("个人相册");
        pickFromAlbum(home, "Screenshots", 0);
        assertTrue(home.getTopFragment() instanceof UgcAddFragment);
        GridView thumbnails = (GridView) page(home).findViewById(R.id.videoGrid);
        // With the Screenshots photo added, three photos plus that extra cell make four.
        assertEquals(4, thumbnails.getAdapter().getCount());
        java.util.List<String> picked = new java.util.ArrayList<String>();
        // getItem of the first three cells gives each photo's file path in pick order; these are
        // compared byte for byte with what the server serves at the end.
        for (int i = 0; i < 3; i++) {
            picked.add((String) thumbnails.getAdapter().getItem(i));
        }
        View add = page(home);
        type(add, R.id.commentEdit, "好");
        tap(add, R.id.doneButton);
        // A one-character description is refused with a toast asking for at least five characters.
        assertEquals("内容描述不得少于5个字", ShadowToast.getTextOfLatestToast());
        type(add, R.id.commentEdit, "湖边的茶馆很热闹");
        type(add, R.id.contactEdit, "13800138000");
        // With valid text and contact, the first Done shows the tags in the same R.id.videoGrid;
        // after a tag is picked, Done asks for the final confirmation.
        tap(add, R.id.doneButton);
        clickRow((GridView) add.findViewById(R.id.videoGrid), "身边事");
        settle(1600);
        tap(add, R.id.doneButton);
        assertTrue(awaitDialog("确定要提交吗？提交后图片不可更改"));
        confirm();
        assertTrue(awaitDialog("上传成功，请等待审核"));
        // The recorded upload carries the text as remark, the tag as tags and id "4", and has no
        // topic parameter.
        assertEquals("湖边的茶馆很热闹", server.lastRequest("upload").get("remark"));
        assertEquals("身边事", server.lastRequest("upload").get("tags"));
        assertEquals("4", server.lastRequest("upload").get("id"));
        assertNull(server.lastRequest("upload").get("topic"));
        confirm();
        // Confirming the success dialog leaves the publish page.
        assertFalse(home.getTopFragment() instanceof UgcAddFragment);

        // the post keeps its pictures in the order they were picked
        sideMenu(home, R.id.userPanel);
        // R.id.btn_order_now in the user panel opens the grid of the user's own uploads.
        tap(page(home), R.id.btn_order_now);
        GridView mine = (GridView) page(home).findViewById(R.id.gridView);
        assertTrue(await(() -> listShows(mine, "湖边的茶馆很热闹")));
        clickRow(mine, "湖边的茶馆很热闹");
        GridView pictures = (GridView) page(home).findViewById(R.id.ugc_image_grid);
        assertEquals(3, pictures.getAdapter().getCount());
        // Each cell opens an image activity whose img extra is a URL; its bytes must equal the
        // file picked at the same position, which proves the order was kept, e.g. cell 0 against
        // the first Camera photo.
        for (int i = 0; i < 3; i++) {
            pictures.getAdapter().getView(i, null, pictures).performClick();
            Activity image = next(home);
            try (java.io.InputStream in = new java.net.URL(image.getIntent().getStringExtra("img")).openStream()) {
                assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File(picked.get(i)).toPath()), in.readAllBytes());
            }
            // The viewer is finished and home brought back before the next cell, so the next call
            // to next(home) returns the newly started viewer.
            image.finish();
            comeBackTo(home);
        }
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void myUploadsListTheirStatesOpenOneAndDeleteIt() throws Exception {
        installSystemApps();
        HomeActivity home = loggedIn("liuyang", "ly333333");
        sideMenu(home, R.id.userPanel);
        tap(page(home), R.id.btn_order_now);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.ugc.MyUgcsPageFragment);
        GridView mine = (GridView) page(home).findViewById(R.id.gridView);
        // This user's list shows three of the stub posts but not the one titled 古城夜色.
        assertTrue(await(() -> listShows(mine, "早市的鲜花") && listShows(mine, "模糊的照片") && listShows(mine, "夜市小吃")));
        assertFalse(listShows(mine, "古城夜色"));
        // a post of two pictures shows its first as the cover
        android.widget.ImageView cover = (android.widget.ImageView) ((View) find(mine, "早市的鲜花").getParent()).findViewById(R.id.icon_00c6);
        assertTrue(await(() -> cover.getDrawable() != null));
        // The cover is matched by its top-left pixel against the decoded u4007a placeholder, so
        // the first of the post's two pictures is the cover.
        byte[] first = StubServer.placeholderPng("u4007a.png");
        assertEquals(android.graphics.BitmapFactory.decodeByteArray(first, 0, first.length).getPixel(0, 0),
                ((android.graphics.drawable.BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0));

        clickRow(mine, "早市的鲜花");
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.ugc.UgcEditFragment);
        assertTrue(shows(page(home), "早市上刚到的鲜花。"));
        GridView pictures = (GridView) page(home).findViewById(R.id.ugc_image_grid);
        assertEquals(2, pictures.getAdapter().getCount());
        // The second cell opens the second picture, whose URL ends with u4007b.png.
        pictures.getAdapter().getView(1, null, pictures).performClick();
        Activity image = next(home);
        assertTrue(image.getIntent().getStringExtra("img").endsWith("img/u4007b.png"));
        image.finish();
        comeBackTo(home);
        tap(page(home), R.id.ugc_delete_btn);
        assertTrue(awaitDialog("确定要删除此内容吗"));
        confirm();
        assertTrue(awaitDialog("删除成功"));
        confirm();
        // The grid is looked up again after the delete, and the deleted post must be gone while
        // the others stay.
        GridView after = (GridView) page(home).findViewById(R.id.gridView);
        assertTrue(await(() -> after != null && listShows(after, "模糊的照片") && !listShows(after, "早市的鲜花")));

        // a rejected one goes from its mark in the list
        View rejected = null;
        // Every row is rebuilt and the R.id.stateLayout of the last row showing the rejected post
        // is kept; tapping that mark offers a delete choice.
        for (int i = 0; i < after.getAdapter().getCount(); i++) {
            View row = after.getAdapter().getView(i, null, after);
            if (shows(row, "模糊的照片")) {
                rejected = row.findViewById(R.id.stateLayout);
            }
        }
        rejected.performClick();
        choose("确定删除");
        assertTrue(await(() -> !listShows(after, "模糊的照片")));
        assertTrue(listShows(after, "夜市小吃"));

        // a photo taken from here goes to the publish page
        tap(page(home), R.id.addButton);
        choose("用户拍照");
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = requested(home);
        android.net.Uri out = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), StubServer.placeholderPng("shot"));
        answerRequest(home, shot.requestCode, Activity.RESULT_OK, null);
        assertTrue(home.getTopFragment() instanceof UgcAddFragment);
    }

    @Test
    public void theCameraAndTheRecorderHandTheirCaptureToThePublishPageUnlessCancelled() throws Exception {
        installSystemApps();
        HomeActivity home = home();
        // Runs without logging in, from R.id.favoriteTabIcon and R.id.ugc_start_action.
        tap(home.getWindow().getDecorView(), R.id.favoriteTabIcon);
        tap(page(home), R.id.ugc_start_action);
        choose("用户拍照");
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = requested(home);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // A cancelled capture leaves UgcStartFragment on top with nothing added.
        answerRequest(home, shot.requestCode, Activity.RESULT_CANCELED, null);
        assertTrue(home.getTopFragment() instanceof cn.telbero.fragment.ugc.UgcStartFragment);

        tap(page(home), R.id.ugc_start_action);
        choose("用户拍照");
        shot = requested(home);
        // the camera writes the picture where it was asked to
        android.net.Uri out = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), StubServer.placeholderPng("shot"));
        answerRequest(home, shot.requestCode, Activity.RESULT_OK, null);
        assertTrue(home.getTopFragment() instanceof UgcAddFragment);
        GridView media = (GridView) page(home).findViewById(R.id.videoGrid);
        // One captured photo gives two cells in the media grid.
        assertEquals(2, media.getAdapter().getCount());
        home.onBackPressed();

        tap(page(home), R.id.ugc_start_action);
        choose("视频拍摄");
        org.robolectric.shadows.ShadowActivity.IntentForResult record = requested(home);
        // the device's back camera
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_HIGH,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_HIGH,
                        android.media.MediaRecorder.OutputFormat.MPEG_4, android.media.MediaRecorder.VideoEncoder.H264,
                        2000000, 30, 640, 480, android.media.MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        Activity recorder = start(record.intent);
        View screen = recorder.getWindow().getDecorView();
        tap(screen, R.id.imagerecordbutton);
        // After about two seconds of recording the title clock reads from 00:01 to 00:09.
        settle(2100);
        // the clock counts the seconds recorded
        assertTrue(((android.widget.TextView) recorder.findViewById(R.id.titletext)).getText().toString().matches("00:0[1-9]"));
        // The second tap stops recording and R.id.savevideobtn saves; returnTo hands the
        // recorder's result back under the original request code.
        tap(screen, R.id.imagerecordbutton);
        tap(screen, R.id.savevideobtn);
        returnTo(home, record.requestCode, recorder);
        assertTrue(home.getTopFragment() instanceof UgcAddFragment);
        // The recorded video gives one cell, against two after one photo.
        assertEquals(1, ((GridView) page(home).findViewById(R.id.videoGrid)).getAdapter().getCount());
    }

    /** On the publish page: the text, the tag, then the upload confirmed. */
    static void publish(View add, String text, String tag) throws InterruptedException {
        type(add, R.id.commentEdit, text);
        tap(add, R.id.doneButton);
        clickRow((GridView) add.findViewById(R.id.videoGrid), tag);
        tap(add, R.id.doneButton);
        assertTrue(awaitDialog("确定要提交吗？提交后视频不可更改"));
        confirm();
    }

    @Test
    public void aVideoFromTheAlbumIsReencodedAndUploadedAndTheUsersFileKept() throws Exception {
        installSystemApps();
        // A 4096-byte clip filled with the byte 7 is seeded, so the upload has real content.
        byte[] clip = new byte[4096];
        java.util.Arrays.fill(clip, (byte) 7);
        String walk = DeviceMedia.putVideo("walk.mp4", "Camera", clip);
        HomeActivity home = startedAndLoggedIn("lisi", "ls654321");
        startPost(home, "本地视频");
        pickFromAlbum(home, "Camera", 0);
        publish(page(home), "翠湖边散步的视频", "随手拍");
        assertTrue(awaitDialog("上传成功，请等待审核"));
        assertEquals("翠湖边散步的视频", server.lastRequest("upload!video").get("remark"));
        // The user's file must still exist after the upload, and no walk-1.mp4 may be left beside
        // it.
        assertTrue(new java.io.File(walk).exists());
        assertFalse(new java.io.File(walk.replace(".mp4", "-1.mp4")).exists());
    }

    @Test
    public void aGuestIsSentToLogInAndARefusedUploadKeepsTheUsersFile() throws Exception {
        installSystemApps();
        // An empty clip picked as a guest: the second Done starts LoginActivity, and after logging
        // in, Done and the confirmation end in the invalid-file dialog with the empty file still
        // on the device.
        String empty = DeviceMedia.putVideo("empty.mp4", "Camera", new byte[0]);
        HomeActivity home = startApp();
        startPost(home, "本地视频");
        pickFromAlbum(home, "Camera", 0);
        View add = page(home);
        type(add, R.id.commentEdit, "没有登录时的上传");
        tap(add, R.id.doneButton);
        clickRow((GridView) add.findViewById(R.id.videoGrid), "随手拍");
        tap(add, R.id.doneButton);
        Activity login = next(home);
        assertTrue(login instanceof cn.telbero.activity.LoginActivity);
        logIn(login, "lisi", "ls654321");
        assertTrue(awaitDialog("登录成功"));
        confirm();
        comeBackTo(home);
        tap(page(home), R.id.doneButton);
        assertTrue(awaitDialog("确定要提交吗？提交后视频不可更改"));
        confirm();
        assertTrue(awaitDialog("视频文件无效，请重新选择"));
        assertTrue(new java.io.File(empty).exists());
    }
}
