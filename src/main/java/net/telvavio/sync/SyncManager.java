/*
 * Keeps static maps marked @Sync in step between server and clients over one Forge SimpleChannel.
 * watch collects the marked maps into MAPS and, the first time, opens the channel and subscribes
 * the class to tick events. At each tick's end sendChanged sends a copy of any map that differs
 * from its SEEN snapshot, handle applies what arrives, and encode, decode, write and read carry
 * the entries as tagged longs. A map's index in MAPS is its id on the wire.
 */
package net.telvavio.sync;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.*;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.*;
import net.minecraftforge.network.simple.SimpleChannel;

// Sends each @Sync map that changed: the server's replaces the clients', a client's entries go into the server's.
public class SyncManager {

	private record Packet(int field, Map<Object, Object> entries) {}

	private static final List<Map<Object, Object>> MAPS = new ArrayList<>();
	/**
	 * Snapshot per index of the last state sent or received; an absent entry equals no map, so a
	 * map is sent at its first check, even when empty, unless one was received before.
	 */
	private static final Map<Integer, Map<Object, Object>> SEEN = new HashMap<>();
	private static SimpleChannel channel;

	public static void watch(Object owner) {
		for (Field field : (owner instanceof Class<?> type ? type : owner.getClass()).getDeclaredFields()) {
			try {
				if (field.isAnnotationPresent(Sync.class)) {
					// Reads the static field; both sides must watch the same maps in the same
					// order so that their indexes agree.
					MAPS.add((Map<Object, Object>) field.get(null));
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// Only the first watch opens the channel and registers the tick handlers; later calls just
		// add maps.
		if (channel == null) {
			channel = NetworkRegistry.newSimpleChannel(new ResourceLocation("telvavio", "sync"), () -> "1", "1"::equals, "1"::equals);
			channel.registerMessage(0, Packet.class, SyncManager::encode, SyncManager::decode, SyncManager::handle);
			MinecraftForge.EVENT_BUS.register(SyncManager.class);
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			sendChanged(packet -> channel.send(PacketDistributor.ALL.noArg(), packet));
		}
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase == TickEvent.Phase.END) {
			sendChanged(channel::sendToServer);
		}
	}

	// What was last sent or received counts as seen.
	private static void sendChanged(Consumer<Packet> send) {
		for (int i = 0; i < MAPS.size(); i++) {
			if (!MAPS.get(i).equals(SEEN.get(i))) {
				SEEN.put(i, new HashMap<>(MAPS.get(i)));
				send.accept(new Packet(i, SEEN.get(i)));
			}
		}
	}

	private static void handle(Packet packet, Supplier<NetworkEvent.Context> context) {
		// Only packets from a client carry a sender, so null marks one from the server.
		boolean fromClient = context.get().getSender() != null;
		context.get().enqueueWork(() -> {
			Map<Object, Object> map = MAPS.get(packet.field());
			// For example a client map {b=2} receiving {a=1} becomes {a=1}, while a server map
			// {a=1} receiving {b=2} becomes {a=1, b=2}.
			if (!fromClient) {
				map.clear();
			}
			map.putAll(packet.entries());
			// Marking the result as seen keeps this side from sending it back at its next tick.
			SEEN.put(packet.field(), new HashMap<>(map));
		});
		context.get().setPacketHandled(true);
	}

	private static void encode(Packet packet, FriendlyByteBuf buf) {
		buf.writeLong(packet.field());
		buf.writeLong(packet.entries().size());
		packet.entries().forEach((key, value) -> {
			write(buf, key);
			write(buf, value);
		});
	}

	private static Packet decode(FriendlyByteBuf buf) {
		Packet packet = new Packet((int) buf.readLong(), new HashMap<>());
		for (long i = buf.readLong(); i > 0; i--) {
			// Arguments run left to right, so the key is read before its value.
			packet.entries().put(read(buf), read(buf));
		}
		return packet;
	}

	private static void write(FriendlyByteBuf buf, Object value) {
		if (value instanceof BlockPos pos) {
			buf.writeByte(0);
			buf.writeLong(pos.m_121878_());
		} else if (value instanceof UUID uuid) {
			buf.writeByte(1);
			buf.writeLong(uuid.getMostSignificantBits());
			buf.writeLong(uuid.getLeastSignificantBits());
		} else {
			// Only Integer keeps its type; any other Number travels as a long and comes back as
			// Long, so a Double 2.5 arrives as 2L.
			buf.writeByte(value instanceof Integer ? 2 : 3);
			buf.writeLong(((Number) value).longValue());
		}
	}

	private static Object read(FriendlyByteBuf buf) {
		return switch (buf.readByte()) {
			case 0 -> BlockPos.m_122022_(buf.readLong());
			case 1 -> new UUID(buf.readLong(), buf.readLong());
			case 2 -> (int) buf.readLong();
			default -> buf.readLong();
		};
	}
}
