// Part of the stand-in for miuix's Folme (the maker's animation library): one running animation.
// Frames run on the main looper every 16 ms; a spring is integrated, other eases follow their
// duration.
package miuix.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.FloatProperty;
import miuix.animation.utils.EaseManager;

final class Animation implements Runnable {
    private static final long FRAME_MS = 16;
    private static final float MAX_STEP_S = 1f / 240f;
    /** A spring that has not settled by then is put at its end value. */
    private static final long MAX_DURATION_MS = 10_000;
    private static final EaseManager.EaseStyle DEFAULT_EASE =
            EaseManager.getStyle(EaseManager.STYLE_SPRING_PHY, 0.95f, 0.35f);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final StateStyle owner;
    private final Object toTag;
    private final List<TransitionListener> listeners = new ArrayList<>();
    private final List<Track> tracks = new ArrayList<>();
    private EaseManager.EaseStyle ease = DEFAULT_EASE;
    private long delay;
    private long startTime;
    private long lastFrame;

    Animation(StateStyle owner, Object toTag, Map<FloatProperty, Float> values, List<AnimConfig> configs,
            Animation previous) {
        this.owner = owner;
        this.toTag = toTag;
        float fromSpeed = AnimConfig.SPEED_UNSET;
        for (AnimConfig config : configs) {
            if (config.ease != null) {
                ease = config.ease;
            }
            delay = Math.max(delay, config.delay);
            if (config.fromSpeed != AnimConfig.SPEED_UNSET) {
                fromSpeed = config.fromSpeed;
            }
            listeners.addAll(config.listeners);
        }
        for (Map.Entry<FloatProperty, Float> entry : values.entrySet()) {
            Track track = new Track(entry.getKey(), owner.target.get(entry.getKey()), entry.getValue());
            Track before = previous == null ? null : previous.track(entry.getKey());
            track.velocity = fromSpeed != AnimConfig.SPEED_UNSET ? fromSpeed : before != null ? before.velocity : 0f;
            tracks.add(track);
        }
    }

    void start() {
        HANDLER.postDelayed(this, delay + FRAME_MS);
    }

    private Track track(FloatProperty property) {
        for (Track track : tracks) {
            if (track.property == property) {
                return track;
            }
        }
        return null;
    }

    @Override
    public void run() {
        if (owner.running != this) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now - FRAME_MS;
            lastFrame = startTime;
            for (Track track : tracks) {
                track.from = owner.target.get(track.property);
                track.value = track.from;
            }
        }
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        boolean done = true;
        for (Track track : tracks) {
            if (ease.isSpring()) {
                step(track, dt, now - startTime >= MAX_DURATION_MS);
            } else {
                ease(track, now - startTime);
            }
            owner.target.set(track.property, track.value);
            done &= track.done;
        }
        List<UpdateInfo> infos = new ArrayList<>();
        for (Track track : tracks) {
            infos.add(new UpdateInfo(track.property, track.value));
        }
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onUpdate(toTag, infos);
            for (Track track : tracks) {
                if (owner.running != this) {
                    return;
                }
                listener.onUpdate(toTag, track.property, track.value, track.velocity, track.done);
            }
        }
        // A listener may have cancelled or replaced this animation.
        if (owner.running != this) {
            return;
        }
        if (done) {
            owner.running = null;
            for (TransitionListener listener : new ArrayList<>(listeners)) {
                listener.onComplete(toTag);
            }
        } else {
            HANDLER.postDelayed(this, FRAME_MS);
        }
    }

    void notifyCancel() {
        HANDLER.removeCallbacks(this);
        for (TransitionListener listener : new ArrayList<>(listeners)) {
            listener.onCancel(toTag);
        }
    }

    /** Damped spring: factors are the damping ratio and the response time in seconds. */
    private void step(Track track, float dt, boolean timeUp) {
        if (track.done) {
            return;
        }
        float damping = ease.factors.length > 0 ? ease.factors[0] : 0.95f;
        float response = ease.factors.length > 1 ? ease.factors[1] : 0.35f;
        double omega = 2 * Math.PI / response;
        double stiffness = omega * omega;
        double friction = 2 * damping * omega;
        double x = track.value;
        double v = track.velocity;
        float left = dt;
        while (left > 0) {
            float h = Math.min(left, MAX_STEP_S);
            v += (-stiffness * (x - track.to) - friction * v) * h;
            x += v * h;
            left -= h;
        }
        float threshold = Math.max(Math.abs(track.to - track.from), 1f) * 0.001f;
        if (timeUp || (Math.abs(x - track.to) < threshold && Math.abs(v) < threshold * 60)) {
            track.value = track.to;
            track.velocity = 0f;
            track.done = true;
        } else {
            track.value = (float) x;
            track.velocity = (float) v;
        }
    }

    /** Timed ease: the first factor is the duration in ms; style 0 is linear, others decelerate. */
    private void ease(Track track, long elapsed) {
        float duration = ease.factors.length > 0 ? ease.factors[0] : 300f;
        float t = duration <= 0 ? 1f : Math.min(1f, elapsed / duration);
        float progress = ease.style == EaseManager.STYLE_LINEAR ? t : 1f - (1f - t) * (1f - t);
        float value = track.from + (track.to - track.from) * progress;
        track.velocity = duration <= 0 ? 0f : (value - track.value) / (FRAME_MS / 1000f);
        track.value = value;
        track.done = t >= 1f;
        if (track.done) {
            track.velocity = 0f;
        }
    }

    private static final class Track {
        final FloatProperty property;
        final float to;
        float from;
        float value;
        float velocity;
        boolean done;

        Track(FloatProperty property, float from, float to) {
            this.property = property;
            this.from = from;
            this.value = from;
            this.to = to;
        }
    }
}
