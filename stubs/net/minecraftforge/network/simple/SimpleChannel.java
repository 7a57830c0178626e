// Stand-in for Forge's SimpleChannel: messages are sent as bytes, delivered when the other side ticks.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent.Context;

public class SimpleChannel {
	public static final List<Consumer<ServerPlayer>> TO_SERVER = new ArrayList<>(), TO_CLIENT = new ArrayList<>();
	private Function<Object, Consumer<ServerPlayer>> codec;
	/**
	 * Ignores id and keeps a single message type; Forge keeps one per id.
	 */
	public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
			BiConsumer<M, Supplier<Context>> handler) {
		codec = msg -> {
			FriendlyByteBuf buf = new FriendlyByteBuf();
			encoder.accept(type.cast(msg), buf);
			return sender -> handler.accept(decoder.apply(buf), () -> new Context(sender));
		};
	}
	public void sendToServer(Object msg) { TO_SERVER.add(codec.apply(msg)); }
	/**
	 * Ignores target, which Forge uses to pick the recipients.
	 */
	public void send(Object target, Object msg) { TO_CLIENT.add(codec.apply(msg)); }
}
