// Stand-in for the remote Bluetooth devices that the phone is paired with: none is here, so each
// one is served on Robolectric, as a shadow of the socket that the phone opens to it.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.ParcelUuid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device answers each message written to it with the same bytes back, on every connection, while
 * it is in range.
 * Robolectric's own socket joins its streams to pipes that break once a reading thread ends, so
 * this shadow serves the streams itself. Registered in robolectric.properties.
 */
@Implements(BluetoothSocket.class)
public class RemoteBluetoothDevices extends ShadowBluetoothSocket {

	/** The one service each device offers: the serial port profile. */
	public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	/** The messages each device received, in hex, by device name. */
	private static final Map<String, List<String>> received = new ConcurrentHashMap<String, List<String>>();

	/** The names of the paired devices that are out of range now. */
	private static final Set<String> outOfRange = ConcurrentHashMap.newKeySet();

	@RealObject
	private BluetoothSocket socket;

	private final ArrayDeque<Byte> reply = new ArrayDeque<Byte>();
	private boolean closed;

	private final InputStream input = new InputStream() {
		@Override
		public int available() {
			synchronized (reply) {
				return reply.size();
			}
		}

		@Override
		public int read() throws IOException {
			synchronized (reply) {
				while (reply.isEmpty() && !closed) {
					try {
						reply.wait();
					} catch (InterruptedException e) {
						throw new IOException(e);
					}
				}
				return reply.isEmpty() ? -1 : reply.poll() & 0xFF;
			}
		}

		@Override
		public void close() {
			closeStreams();
		}
	};

	private final OutputStream output = new OutputStream() {
		@Override
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] bytes, int offset, int length) throws IOException {
			StringBuilder hex = new StringBuilder();
			for (int i = offset; i < offset + length; i++) {
				hex.append(String.format("%02X", bytes[i]));
			}
			String name = socket.getRemoteDevice().getName();
			synchronized (reply) {
				if (closed) {
					throw new IOException("socket closed");
				}
				received(name).add(hex.toString());
				System.out.println("device " + name + " received " + hex);
				for (int i = offset; i < offset + length; i++) {
					reply.add(bytes[i]);
				}
				reply.notifyAll();
			}
		}

		@Override
		public void close() {
			closeStreams();
		}
	};

	/** Pairs the phone with one device of each name, and forgets what devices received before. */
	public static void pair(String... names) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> devices = new HashSet<BluetoothDevice>();
		for (int i = 0; i < names.length; i++) {
			BluetoothDevice device = adapter.getRemoteDevice(String.format("00:00:00:00:00:%02X", i + 1));
			ShadowBluetoothDevice shadow = Shadow.extract(device);
			shadow.setName(names[i]);
			shadow.setUuids(new ParcelUuid[] { new ParcelUuid(SERIAL_PORT) });
			devices.add(device);
		}
		shadowOf(adapter).setBondedDevices(devices);
		received.clear();
		outOfRange.clear();
	}

	/** Takes the named device out of range: a connect to it waits for the page timeout, then fails. */
	public static void outOfRange(String name) {
		outOfRange.add(name);
	}

	/** The messages the named device received so far. */
	public static List<String> received(String name) {
		return received.computeIfAbsent(name, key -> new CopyOnWriteArrayList<String>());
	}

	@Implementation
	@Override
	protected void connect() throws IOException {
		if (outOfRange.contains(socket.getRemoteDevice().getName())) {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			throw new IOException("page timeout");
		}
		super.connect();
	}

	@Implementation
	@Override
	protected InputStream getInputStream() {
		return input;
	}

	@Implementation
	@Override
	protected OutputStream getOutputStream() {
		return output;
	}

	@Implementation
	@Override
	protected void close() throws IOException {
		closeStreams();
		super.close();
	}

	private void closeStreams() {
		synchronized (reply) {
			closed = true;
			reply.notifyAll();
		}
	}
}
