/*
 * Plays game audio from the app's assets using two Android mechanisms. Each long music track gets
 * its own MediaPlayer, cached in musicMap by asset path. Short effects are loaded once into one
 * shared SoundPool: effectMap holds the sample id for each path, and streamMap holds the stream id
 * of that sample's latest play. Effect pause, resume, stop and volume calls look up effectMap and
 * then streamMap, so they reach an effect only after playEffectWithInfo has played it. Music and
 * effect volumes are clamped to 0.0-1.0, saved in the private music_data preferences, and read
 * back whenever a track or effect starts.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * All state is static, so one set of players and one pool serve the whole process. The maps are
 * plain HashMap instances with no synchronization here. Every method that does work wraps it in a
 * try that prints and swallows exceptions, so callers get a default result or nothing happens.
 */
public class AudioUtil {

    /**
     * Created by the first playEffectWithInfo call. releaseAllEffects sets it back to null, and
     * the next play then creates a fresh pool.
     */
    public static SoundPool soundPool = null;

    /**
     * Keyed by the asset path passed in. A path gets a prepared player on its first
     * playMusicWithInfo and loses it only through releaseMusic or releaseAllMusic.
     */
    public static HashMap<String,MediaPlayer> musicMap = new HashMap<>();

    /**
     * Maps an asset path to the sample id that SoundPool.load returned. Entries are added on a
     * path's first play, removed by releaseEffect and cleared by releaseAllEffects.
     */
    public static HashMap<String,Integer> effectMap = new HashMap<>();

    // Stream id of the latest play of each sample id, as SoundPool.play returned it.
    public static HashMap<Integer,Integer> streamMap = new HashMap<>();

    /**
     * Preference keys. Both volumes live in the same preferences file, named by music_data.
     */
    public static final String effect_volume="effect_volume";
    public static final String music_volume="music_volume";
    public static final String music_data="music_data";

    //获取背景音乐音量大小  范围在0.0-1.0
    public static float getMusicVolume(){
        // Returns 1.0 when nothing has been stored yet or when the read throws, but 0.0 when there
        // is no activity. A stored value is already clamped, because setMusicVolume clamps before
        // writing.
        float result=1.0f;
        try {
            log("getMusicVolume");
            Context context = SysUtil.getActivity();
            if(context==null){
                log("getMusicVolume:context is null");
                return 0.0f;
            }

            SharedPreferences preferences=context.getSharedPreferences(music_data,Context.MODE_PRIVATE);
            result = preferences.getFloat(music_volume,1.0f);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    //获取音效音量大小  范围在0.0-1.0
    public static float getEffectVolume(){
        // Same rules as getMusicVolume: 0.0 without an activity, and 1.0 when nothing is stored or
        // the read fails.
        float result=1.0f;
        try {
            log("getEffectVolume");
            Context context = SysUtil.getActivity();
            if(context==null){
                log("getEffectVolume:context is null");
                return 0.0f;
            }

            SharedPreferences preferences=context.getSharedPreferences(music_data,Context.MODE_PRIVATE);
            result = preferences.getFloat(effect_volume,1.0f);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    //设置背景音乐音量大小  范围在0.0-1.0
    public static void setMusicVolume(float volume){
        try{
            log("setMusicVolume:"+volume);
            Context context = SysUtil.getActivity();
            if(context==null){
                log("setMusicVolume:context is null");
                return;
            }

            SharedPreferences preferences=context.getSharedPreferences(music_data,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();

            // The value is clamped before it is stored and applied; for example, 1.5 becomes 1.0
            // and -0.2 becomes 0.0.
            if(volume>1.0f) volume = 1.0f;
            if(volume<0.0f) volume = 0.0f;
            editor.putFloat(music_volume,volume);
            // commit writes synchronously, so a getMusicVolume call right after this sees the new
            // value.
            editor.commit();

            // Applies the level to every cached player at once, whether it is playing or not.
            // Players created later read the stored value in playMusicWithInfo.
            for(String key:musicMap.keySet()){
                MediaPlayer player = musicMap.get(key);
                if(player!=null){
                    player.setVolume(volume, volume);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置音效音量大小  范围在0.0-1.0
    public static void setEffectVolume(float volume){
        try{
            log("setEffectVolume:"+volume);
            Context context = SysUtil.getActivity();
            if(context==null){
                log("setEffectVolume:context is null");
                return;
            }

            SharedPreferences preferences=context.getSharedPreferences(music_data,Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=preferences.edit();

            // Same clamping as setMusicVolume, so the saved effect volume always stays within
            // 0.0-1.0.
            if(volume>1.0f) volume = 1.0f;
            if(volume<0.0f) volume = 0.0f;
            editor.putFloat(effect_volume,volume);
            editor.commit();

            //修改音效音量大小
            for(String key:effectMap.keySet()){
                // Ids here are the stream ids SoundPool.play returned for each sample.
                Integer id = streamMap.get(effectMap.get(key));
                // Effects with no recorded stream id are skipped. They still get the new level on
                // their next play, because playEffectWithInfo reads it from preferences each time.
                if(id!=null) {
                    soundPool.setVolume(id, volume, volume);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //暂停背景音乐 path 音频名字
    public static void pauseMusic(String path) {
        try{
            log("pauseMusic:" + path);

            // An empty path returns before any lookup, so no player is touched.
            if (SDKTools.isEmpty(path)) {
                log("pauseMusic:path is null");
                return;
            }

            MediaPlayer player = musicMap.get(path);
            // Only a playing player is paused; a stopped or already paused one is left as it is.
            if(player!=null && player.isPlaying()){
                player.pause();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //暂停所有背景音乐
    public static void pauseAllMusic() {
        try{
            log("pauseAllMusic");

            // Walks every cached track and pauses only the ones that are playing at that moment.
            for(String key:musicMap.keySet()){
                MediaPlayer player = musicMap.get(key);
                if(player!=null && player.isPlaying()){
                    player.pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //暂停音效
    public static void pauseEffect(String path) {
        try {
            log("pauseEffect:" + path);

            if (SDKTools.isEmpty(path)) {
                log("pauseEffect:path is null");
                return;
            }

            // Two lookups: first path to sample id, then sample id to the stream id of its latest
            // play. An unknown path gives a null key, which HashMap answers with null, so nothing
            // is paused. Earlier overlapping plays of the same sample are not tracked and keep
            // playing.
            Integer id = streamMap.get(effectMap.get(path));
            if(id!=null){
                soundPool.pause(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //暂停所有音效
    public static void pauseAllEffects() {
        try{
            log("pauseAllEffects");

            for(String key:effectMap.keySet()){
                Integer id = streamMap.get(effectMap.get(key));
                if(id!=null){
                    soundPool.pause(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //恢复背景音乐 path 音频名字
    public static void resumeMusic(String path) {
        try{
            log("resumeMusic:" + path);

            if (SDKTools.isEmpty(path)) {
                log("resumeMusic:path is null");
                return;
            }

            MediaPlayer player = musicMap.get(path);
            // Starting is skipped when the player is already playing. Otherwise start continues
            // from the player's current position.
            if(player!=null && !player.isPlaying()){
                player.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //恢复音效
    public static void resumeEffect(String path) {
        try {
            log("resumeEffect:" + path);

            if (SDKTools.isEmpty(path)) {
                log("resumeEffect:path is null");
                return;
            }

            // Resumes only the latest stream recorded for that sample, using the same two-step
            // lookup as pauseEffect.
            Integer id = streamMap.get(effectMap.get(path));
            if(id!=null){
                soundPool.resume(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //恢复所有音效
    public static void resumeAllEffects() {
        try{
            log("resumeAllEffects");

            // Uses the same two-step lookup for every loaded effect; samples that have never been
            // played have no stream id and are skipped.
            for(String key:effectMap.keySet()){
                Integer id = streamMap.get(effectMap.get(key));
                if(id!=null){
                    soundPool.resume(id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止背景音乐 path 音频名字
    public static void stopMusic(String path) {
        try{
            log("stopMusic:" + path);

            if (SDKTools.isEmpty(path)) {
                log("stopMusic:path is null");
                return;
            }

            MediaPlayer player = musicMap.get(path);
            if(player!=null){
                player.stop();
                // Prepared again, so a later play or rewind can start the stopped player.
                player.prepare();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止所有背景音乐
    public static void stopAllMusic() {
        try{
            log("stopAllMusic");

            for(String key:musicMap.keySet()){
                MediaPlayer player = musicMap.get(key);
                if(player!=null){
                    // Same stop-then-prepare as stopMusic, so every cached player can still be
                    // started by a later play or rewind.
                    player.stop();
                    player.prepare();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止音效
    public static void stopEffect(String path) {
        try {
            log("stopEffect:" + path);

            if (SDKTools.isEmpty(path)) {
                log("stopEffect:path is null");
                return;
            }

            // Stops the latest stream of that effect. The sample stays loaded in effectMap, so the
            // next play does not reload it.
            Integer id = streamMap.get(effectMap.get(path));
            if(id!=null){
                soundPool.stop(id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止所有音效
    public static void stopAllEffects() {
        try{
            log("stopAllEffects");

            for(String key:effectMap.keySet()){
                Integer id = streamMap.get(effectMap.get(key));
                if(id!=null){
                    soundPool.stop(id);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //描述：从头播放背景音乐
    public static void rewindMusic(String path) {
        try{
            log("rewindMusic:" + path);

            if (SDKTools.isEmpty(path)) {
                log("rewindMusic:path is null");
                return;
            }

            MediaPlayer player = musicMap.get(path);
            if(player!=null){
                // Seeks to the start and plays whether or not the player was already running, so a
                // track that is playing restarts from zero.
                player.seekTo(0);
                player.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //描述：背景音乐是否正在播放，path为空时检查全部音频
    //返回：0未播放，1正在播放
    public static int isMusicPlaying(String path){
        int isPlaying=0;

        try {
            log("isMusicPlaying:"+path);

            // With an empty path, the loop returns 1 as soon as any cached player is playing. For
            // example, with two tracks where only the second plays, the first check fails, the
            // second sets 1, and the loop stops.
            if(SDKTools.isEmpty(path)){
                for(String key:musicMap.keySet()){
                    MediaPlayer player = musicMap.get(key);
                    if(player!=null){
                        if(player.isPlaying()){
                            isPlaying = 1;
                            break;
                        }
                    }
                }
            }else{
                MediaPlayer player = musicMap.get(path);
                if(player!=null){
                    if(player.isPlaying()){
                        isPlaying = 1;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return isPlaying;
    }

    //获取音频总时间
    public static int getMusicTime(String path){
        int length = 0;

        try {
            log("getMusicTime:"+path);

            if(SDKTools.isEmpty(path)){
                log("getMusicTime:path is null");
                return length;
            }

            MediaPlayer player = musicMap.get(path);
            if(player!=null){
                // Duration in milliseconds, as MediaPlayer reports it. It stays 0 when the path
                // has no cached player.
                length = player.getDuration();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return length;
    }

    //获取音频当前播放时间
    public static int getMusicCurrentTime(String path){
        int length = 0;

        try {
            log("getMusicCurrentTime:"+path);

            if(SDKTools.isEmpty(path)){
                log("getMusicCurrentTime:path is null");
                return length;
            }

            MediaPlayer player = musicMap.get(path);
            if(player!=null){
                // Playback position in milliseconds; 0 for an empty path or one with no cached
                // player.
                length = player.getCurrentPosition();
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return length;
    }

    //播放音乐
    public static void playMusicWithInfo(String musicInfo){
        log("playMusicWithInfo:"+musicInfo);
        try {

            // musicInfo is a JSON object with path, loop and time. optInt turns a missing loop or
            // time into 0, so by default the track plays once from the start.
            JSONObject json = new JSONObject(musicInfo);
            String path = json.optString("path");
            int loopint = json.optInt("loop");
            int time = json.optInt("time");

            if(SDKTools.isEmpty(path)){
                log("playMusicWithInfo:path is null");
                return;
            }

            Context context = SysUtil.getActivity();
            if(context==null){
                log("playMusicWithInfo:context is null");
                return;
            }

            // A path is opened from the APK assets and prepared only on its first call. Later
            // calls reuse the cached player, even one that is mid-track.
            MediaPlayer player = musicMap.get(path);
            if(player==null){
                player = new MediaPlayer();
                AssetFileDescriptor afd=context.getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                // The asset descriptor is closed right after setDataSource, before prepare runs
                // synchronously on this thread.
                afd.close();

                player.prepare();
                musicMap.put(path, player);
            }
            // Looping is reset on every call, so a track once played with loop 1 does not keep
            // looping when later played with loop 0. Only a loop value of exactly 1 turns looping
            // on.
            player.setLooping(false);
            if(loopint==1){
                player.setLooping(true);
            }
            // time is a start offset in milliseconds; for example, 1500 starts the track 1.5 s in,
            // including on a cached player that was already running.
            player.seekTo(time);
            float volume = getMusicVolume();
            log("playMusicWithInfo volume:"+volume);
            player.setVolume(volume, volume);
            player.start();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //播放音效
    public static void playEffectWithInfo(String path){
        log("playEffectWithInfo:"+path);
        try {
            Context context = SysUtil.getActivity();
            if(context==null){
                log("playEffectWithInfo:context is null");
                return;
            }

            if(soundPool==null){
                // Allows up to 10 simultaneous streams on the music stream type, with srcQuality
                // 0, the default.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }

            final float volume = getEffectVolume();

            Integer id = effectMap.get(path);
            // The first play of a path loads the sample. Loading is asynchronous, so the listener
            // below plays the sample once loading ends.
            if(id==null){
                AssetFileDescriptor afd=context.getAssets().openFd(path);
                id = soundPool.load(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength(), 1);
                afd.close();
                effectMap.put(path, id);

                //首次加载完成后播放
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        try {
                            // The listener is replaced each time a new path is loaded. It plays
                            // whichever sample finishes loading, at the volume captured by that
                            // call, and stores that stream id over any earlier one.
                            streamMap.put(sampleId, soundPool.play(sampleId, volume, volume, 1, 0, 1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            log("playEffectWithInfo volume:"+volume);
            // Runs on every call, including the first. play arguments are left and right volume,
            // priority 1, loop 0 (play once) and rate 1. If play fails it returns 0, which is
            // stored until a later play or the load listener overwrites it.
            streamMap.put(id, soundPool.play(id, volume, volume, 1, 0, 1));

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //释放音效
    public static void releaseEffect(String path){
        try {
            log("releaseEffect:"+path);

            if(SDKTools.isEmpty(path)){
                log("releaseEffect:path is null");
                return;
            }

            Integer id = effectMap.get(path);
            if(id!=null){
                // Unloads the sample and forgets the path, so the next play of this path loads it
                // again and gets a new sample id.
                soundPool.unload(id);
                effectMap.remove(path);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //释放所有音效
    public static void releaseAllEffects(){
        try {
            log("releaseAllEffects");

            for(String key:effectMap.keySet()){
                Integer id = effectMap.get(key);
                if(id!=null){
                    soundPool.unload(id);
                }
            }

            // After every sample is unloaded, the pool itself is released and dropped, so the next
            // playEffectWithInfo builds a new pool and reloads each effect it plays.
            soundPool.release();
            effectMap.clear();
            soundPool = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //释放背景音乐
    public static void releaseMusic(String path) {
        try{
            log("releaseMusic:" + path);

            if (SDKTools.isEmpty(path)) {
                log("releaseMusic:path is null");
                return;
            }

            MediaPlayer player = musicMap.get(path);
            if(player!=null){
                // Release frees the player's native resources. Removing the entry makes the next
                // play of this path create and prepare a new player.
                player.stop();
                player.release();
                musicMap.remove(path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //释放所有背景音乐
    public static void releaseAllMusic() {
        try{
            log("releaseAllMusic");

            for(String key:musicMap.keySet()){
                MediaPlayer player = musicMap.get(key);
                if(player!=null){
                    player.stop();
                    player.release();
                }
            }
            // The map is cleared after the loop rather than entries being removed inside it,
            // because removing during a keySet iteration would throw
            // ConcurrentModificationException.
            musicMap.clear();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is empty, so every log call in this class has no effect.
     */
    public static void log(String log){
    }
}
