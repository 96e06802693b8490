/*
 * Process-wide singleton that turns sensor events into azimuth, pitch and roll in degrees and
 * passes them to registered OrientationListener instances. startListening picks a mode. Mode 0
 * fuses accelerometer and magnetometer readings through a smoothed rotation matrix. Mode 1 reads
 * the orientation sensor directly and reports only changes of 5 degrees or more. In mode 0 it also
 * maps roll to a screen-orientation code and notifies IntResultListener instances when that code
 * changes. stopListening unregisters whatever the current mode registered and resets the mode, so
 * switching modes needs a stop before the next start.
 */
package com.dorbevan.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.dorbevan.controll.ChatManager;

import java.util.HashSet;
import java.util.Set;

public class OrientationSensor implements SensorEventListener {
	/**
	 * Created lazily by getInstance. The constructor takes its context and sensor manager from
	 * ChatManager.getApplication().
	 */
	private static OrientationSensor instance;
	/**
	 * Last azimuth passed on to the orientation listeners
	 */
	private float lastAngle = 0;
	/**
	 * indicate whether first angle received from sensor_orientation or not
	 */
	private boolean initialized = false;

	/**
	 * Stays null when fetching the service throws, and every start, stop and event path then
	 * returns early.
	 */
	private SensorManager sensorManager;

	/**
	 * 0 表示使用加速度计和地磁获取方向信息， 1表示使用orientation方向传感器获取方向信息
	 */
	private int sensorMode = 0;
	private Set<OrientationListener> orientationListeners;

	/**
	 * True between startListening and stopListening. It blocks a second registration and makes
	 * onSensorChanged drop events that arrive after a stop.
	 */
	private boolean registered;

	/**
	 * Starts as the configuration's orientation and is set to -1 by stopListening. After that it
	 * holds the 0–3 code chosen in updateScreenOrientation.
	 */
	private int screenOrientation;

	private Context context;

	private Set<IntResultListener> rotationListeners;

	public interface OrientationListener {
		void onOrientationChanged(float azimuth, float pitch, float roll);
	}

	public static OrientationSensor getInstance() {
		if (instance == null) {
			instance = new OrientationSensor();
		}
		return instance;
	}

	private OrientationSensor() {
		try {
			sensorManager = (SensorManager) ChatManager.getApplication()
					.getSystemService(Context.SENSOR_SERVICE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		context = ChatManager.getApplication();

		screenOrientation = context.getResources().getConfiguration().orientation;
		rotationListeners = new HashSet<>();
		orientationListeners = new HashSet<>();
	}

	/**
	 * Sends the current screenOrientation code to every rotation listener.
	 */
	public void notifyRotationListeners() {
		for (IntResultListener listener : rotationListeners) {
			listener.onResult(screenOrientation);
		}
	}

	/**
	 * Unregisters sensors first, then empties both listener sets, so a later startListening
	 * delivers nothing until listeners are added again.
	 */
	public void release() {
		stopListening();
		if (orientationListeners != null) {
			orientationListeners.clear();
		}

		if (rotationListeners != null) {
			rotationListeners.clear();
		}
	}

	/**
	 * Reads sensorMode before resetting it to 0, so it unregisters the sensors that startListening
	 * actually registered. Resetting first would leave an orientation-sensor registration in
	 * place. Clearing initialized makes the next mode-1 session skip a zero first azimuth again.
	 */
	public void stopListening() {
		initialized = false;
		if (sensorManager == null) {
			return;
		}
		if (sensorMode == 0) {
			Sensor accel = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor mag = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorManager.unregisterListener(this, accel);
			sensorManager.unregisterListener(this, mag);
		} else {
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			sensorManager.unregisterListener(this, sensor);
		}
		registered = false;
		screenOrientation = -1;
		sensorMode = 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (sensorManager == null) {
			return;
		}
		if (!registered) {
			return;
		}
		if (sensorMode == 1) {
			float azimuth_angle = event.values[0];
			float pitch_angle = event.values[1];
			float roll_angle = event.values[2];
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				int rotation = windowManager.getDefaultDisplay().getRotation();

				// Ignore a first event whose azimuth is zero
				if (!initialized) {
					initialized = true;
					if (azimuth_angle == 0) {
						return;
					}
				}
				// Adjust the azimuth for the display rotation and
				// normalise it to 0 - 360 degrees
				switch (rotation) {
				case Surface.ROTATION_90:
					azimuth_angle += 90;
					break;
				case Surface.ROTATION_180:
					azimuth_angle += 180;
					break;
				case Surface.ROTATION_270:
					azimuth_angle += 270;
					break;

				case Surface.ROTATION_0:

					break;

				}

				// E.g. azimuth 300 at ROTATION_90 gives 390, then 750, then 30.
				azimuth_angle += 360;
				azimuth_angle = (azimuth_angle % 360);
				// Difference between the last reported angle and the new one
				float angle_diff = lastAngle - azimuth_angle;
				// if the change is not below 5 degrees, we update the lastAngle
				// and notify the listeners.
				if (!(Math.abs(angle_diff) < 5)) {
					// The difference does not wrap around. lastAngle 358 and a new 1 give 357,
					// which is reported. 30 followed by 33 gives 3 and is dropped, and lastAngle
					// stays at 30, so slow drift is measured from the last reported value.
					lastAngle = azimuth_angle;
					notifyOrientationListeners(azimuth_angle, pitch_angle, roll_angle);
				}
			}
			// Mode 1 never reaches the fused-sensor path below.
			return;
		}
		int sensorType = event.sensor.getType();
		switch (sensorType) {
		case Sensor.TYPE_MAGNETIC_FIELD:
			// Copies keep the readings independent of the event object. magneticReady means a new
			// matrix is computed only after a fresh magnetic reading, so accelerometer events
			// alone just update gravity.
			magnetic = event.values.clone();
			this.magneticReady = true;
			break;
		case Sensor.TYPE_ACCELEROMETER:
			gravity = event.values.clone();
			break;
		default:
			break;
		}

		// Both vectors must have arrived at least once before the first computation.
		if (magnetic != null && gravity != null && this.magneticReady) {
			this.magneticReady = false;
			SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix,
					gravity, magnetic);
			// Remaps so the device Y axis serves as X and the negative X axis as Y before
			// smoothing.
			SensorManager.remapCoordinateSystem(rotationMatrix,
					SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remappedMatrix);

			// Per-element low-pass filter on the 4×4 matrix. The weight is the absolute change,
			// floored at 0.005, and a change above 2 is taken as is. With smoothed 0 and remapped
			// 0.5 the factor is 0.5, giving 0·0.75 + 0.5·0.25 = 0.125, so larger changes close
			// faster than small ones.
			for (int i = 0; i < 16; i++) {
				float diff = remappedMatrix[i] - this.smoothedMatrix[i];
				if (!(diff > 0.0f)) {
					diff = -diff;
				}
				float factor = 0.005f > diff ? 0.005f : diff;

				if (diff > 2) {
					this.smoothedMatrix[i] = remappedMatrix[i];
				} else {
					this.smoothedMatrix[i] = (this.smoothedMatrix[i]
							* (2 - factor) / 2)
							+ (remappedMatrix[i] * factor / 2);
				}
			}
			// Remaps the smoothed matrix so the device Z axis serves as Y, and angles are derived
			// from that result.
			SensorManager.remapCoordinateSystem(this.smoothedMatrix,
					SensorManager.AXIS_X, SensorManager.AXIS_Z,
					orientationMatrix);
			// 通过方向矩阵获取设备当前的方向
			SensorManager.getOrientation(orientationMatrix, orientationAngles);
			// 弧度转换为角度
			orientationAngles[0] = toDegrees(orientationAngles[0]);
			orientationAngles[1] = toDegrees(orientationAngles[1]);
			// Only pitch is shifted, by -90 degrees after conversion; azimuth and roll pass
			// through as converted.
			orientationAngles[1] += -90;
			orientationAngles[2] = toDegrees(orientationAngles[2]);
			// 在回调中处理方向问题
			notifyOrientationListeners(orientationAngles[0], orientationAngles[1],
					orientationAngles[2]);
			// Roll in degrees selects the screen-orientation code, and rotation listeners hear
			// only about changes.
			if (updateScreenOrientation((int) orientationAngles[1],
					(int) orientationAngles[2])) {
				notifyRotationListeners();
			}
		}

	}

	private float[] gravity;
	private float[] magnetic;
	private boolean magneticReady;
	float[] rotationMatrix = new float[] { 1.0653532e+009f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0653532e+009f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0653532e+009f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0653532e+009f };

	float[] remappedMatrix = new float[16];
	/**
	 * The smoother starts from this diagonal, so the first filtered matrices move from it toward
	 * the measured ones.
	 */
	public float[] smoothedMatrix = new float[] { 1.0653532e+009f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0653532e+009f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0653532e+009f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0653532e+009f };


	public float[] orientationMatrix = new float[16];
	float[] inclinationMatrix = new float[16];
	float[] orientationAngles = new float[3];

	private float toDegrees(float rad) {
		return (float) Math.toDegrees(rad);
	}

	/**
	 * Maps roll i to one of four quadrants centred on 0, 90, 180 and 270 degrees, then renumbers
	 * them 0→1, 1→0, 2→3, 3→2. Roll -10 gives (−10+405)%360 = 35, which is quadrant 0 and code 1.
	 * Roll 80 gives 125, which is quadrant 1 and code 0. Returns true only when the code differs
	 * from the stored one, which it then replaces.
	 */
	protected boolean updateScreenOrientation(int k, int i) {
		int newOrientation;
		boolean changed;
		if (this.screenOrientation != -1 && k < 30 && k > 65536 - 30) {
			return false;
		}
		// map the roll quadrant to a screen orientation value
		newOrientation = (((i + 360 + 45) % 360) / 90);
		switch (newOrientation) {
		case 0:
			newOrientation = 1;
			break;
		case 1:
			newOrientation = 0;
			break;
		case 2:
			newOrientation = 3;
			break;
		case 3:
			newOrientation = 2;
			break;
		default:
			newOrientation = 1;
			break;
		}

		changed = newOrientation != this.screenOrientation;

		if (changed) {
			this.screenOrientation = newOrientation;
		}
		return changed;
	}

	/**
	 * Notifies the registered orientation listeners
	 */
	public void notifyOrientationListeners(float degree, float pitch,
			float roll) {
		for (OrientationListener listener : orientationListeners) {
			listener.onOrientationChanged(degree, pitch, roll);
		}
	}

	/**
	 * Start Listening for the sensor_orientation.
	 */
	public void startListening(int sensorMode) {
		// A call while registered is ignored even if sensorMode differs, so switching modes needs
		// stopListening first.
		if (registered) {
			return;
		}
		if (sensorManager == null) {
			return;
		}

		this.sensorMode = sensorMode;
		// Mode 0 registers both fusion sensors at game rate. Other values register the orientation
		// sensor at the fastest rate.
		if (sensorMode == 0) {
			Sensor accel = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor mag = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			sensorManager.registerListener(this, accel,
					SensorManager.SENSOR_DELAY_GAME);
			sensorManager.registerListener(this, mag,
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			Sensor sensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_FASTEST);

		}
		registered = true;
	}

	/**
	 * Null is ignored. The HashSet holds each equal listener once, and listeners stay until
	 * release.
	 */
	public void addOrientationListener(OrientationListener listener) {
		if (listener != null) {
			orientationListeners.add(listener);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
