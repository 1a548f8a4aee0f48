/*
 * Drives the EOTW phase on a single instance. startPreEotwTask arms the countdown timer. startEotw
 * switches the server into EOTW: it starts the given KOTH, makes factions raidable, turns Spawn
 * into a deathban non-safezone, cancels PvP protection, arms the deathban timer and grants
 * effects. stopEotw reverses these steps. The state fields are written to the remind file by
 * disable and read back by checkIfEotwWasEnabled on the first tick after construction, which
 * resumes a running EOTW. The constructor also builds the EotwManager and registers the EOTW
 * listeners.
 */
package com.telberix.uhcf.world.map.eotw;

import com.telberix.uhcf.UHCF;
import com.telberix.uhcf.data.configs.Config;
import com.telberix.uhcf.data.configs.Language;
import com.telberix.uhcf.data.userdata.storage.StorageManager;
import com.telberix.uhcf.factions.FactionsManager;
import com.telberix.uhcf.factions.type.SystemFaction;
import com.telberix.uhcf.games.koth.KothData;
import com.telberix.uhcf.games.koth.RunningKoth;
import com.telberix.uhcf.timer.TimerManager;
import com.telberix.uhcf.timer.custom.EotwDeathbanTimer;
import com.telberix.uhcf.timer.scoreboard.PvpProtTimer;
import com.telberix.uhcf.utils.Color;
import com.telberix.uhcf.utils.ManagerEnabler;
import com.telberix.uhcf.utils.MessageUtil;
import com.telberix.uhcf.utils.StringUtils;
import com.telberix.uhcf.utils.TasksUtil;
import com.telberix.uhcf.world.map.eotw.event.EotwPreStartEvent;
import com.telberix.uhcf.world.map.eotw.event.EotwStartEvent;
import com.telberix.uhcf.world.map.eotw.event.EotwStopEvent;
import com.telberix.uhcf.world.map.eotw.listener.EotwDeathPlayerListener;
import com.telberix.uhcf.world.map.eotw.listener.EotwFactionCreateEventListener;
import com.telberix.uhcf.world.map.eotw.listener.EotwLoginListener;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EotwController implements Listener, ManagerEnabler {

	/**
	 * Assigned in the constructor, so it refers to the most recently built controller.
	 */
	@Getter private static EotwController instance;

	@Getter private final EotwManager eotwManager;

	/**
	 * startEotw sets this true and stopEotw sets it false; isPreTaskOrActive also counts the
	 * countdown timer as running.
	 */
	@Getter @Setter private boolean active;
	/**
	 * startEotw leaves this alone; the resume path may set it true, and stopEotw clears it.
	 */
	@Getter @Setter private boolean deathBanActive;
	/**
	 * Epoch milliseconds taken at the last successful startEotw, and 0 before that.
	 */
	@Getter private long startedTime;
	/**
	 * The KOTH passed to startEotw; disable saves its name so that a resume can find the same KOTH
	 * again by name.
	 */
	@Getter private KothData kothData;

	public EotwController() {
		instance = this;

		this.eotwManager = new EotwManager();

		Bukkit.getPluginManager().registerEvents(this, UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new EotwLoginListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new EotwDeathPlayerListener(), UHCF.getInstance());
		Bukkit.getPluginManager().registerEvents(new EotwFactionCreateEventListener(), UHCF.getInstance());

		// Resuming starts EOTW at once, which needs managers the plug-in may build after this one
		// (StorageManager), so it runs on the first tick.
		Bukkit.getScheduler().runTask(UHCF.getInstance(), this::checkIfEotwWasEnabled);
	}
	
	/**
	 * Restarts EOTW with the two timer delays and the KOTH name that disable stored. The deathban
	 * flag is restored after startEotw because startEotw re-arms the deathban timer and does not
	 * set the flag itself.
	 */
	private void checkIfEotwWasEnabled() {
		boolean wasEnabled = Boolean.parseBoolean(UHCF.getInstance().getRemindFile().get("EOTW.WAS_ACTIVE").toString());

		if (!wasEnabled) return;

		int timeBeforeStart = Integer.parseInt(UHCF.getInstance().getRemindFile().get("EOTW.TIME_BEFORE_START").toString());
		int timeBeforeDeathban = Integer.parseInt(UHCF.getInstance().getRemindFile().get("EOTW.TIME_BEFORE_DEATHBAN").toString());
		KothData kothData = UHCF.getInstance().getKothManager().getKoth(UHCF.getInstance().getRemindFile().get("EOTW.KOTH_NAME").toString());

		startEotw(timeBeforeStart, timeBeforeDeathban, kothData);

		boolean wasDeathbanActive = Boolean.parseBoolean(UHCF.getInstance().getRemindFile().get("EOTW.WAS_DEATHBAN_ACTIVE").toString());

		if (wasDeathbanActive)
			deathBanActive = true;
	}

	@Override
	public void disable() {
		// The flag is always written, so a stopped EOTW is not resumed; the rest only while active.
		UHCF.getInstance().getRemindFile().set("EOTW.WAS_ACTIVE", active);
		if (isActive()) {
			UHCF.getInstance().getRemindFile().set("EOTW.WAS_DEATHBAN_ACTIVE", deathBanActive);
			UHCF.getInstance().getRemindFile().set("EOTW.TIME_BEFORE_START", TimerManager.getInstance().getEotwTimer().getDelay());
			UHCF.getInstance().getRemindFile().set("EOTW.TIME_BEFORE_DEATHBAN", TimerManager.getInstance().getEotwDeathbanTimer().getDelay());
			UHCF.getInstance().getRemindFile().set("EOTW.KOTH_NAME", kothData.getName());
		}
		// The file is saved on every call, so WAS_ACTIVE is persisted even when EOTW is not
		// running; the manager then writes its death list.
		UHCF.getInstance().getRemindFile().save();
		eotwManager.disable();
	}

	/**
	 * True during the countdown as well as the running phase, so a start is refused in both and a
	 * stop is accepted in both.
	 */
	private boolean isPreTaskOrActive() {
		return TimerManager.getInstance().getEotwTimer().isActive() || this.active;
	}

	/**
	 * While a countdown or EOTW is running, this only sends the sender a message. Otherwise it
	 * arms the timer with both delays and the KOTH, broadcasts the delay converted from seconds
	 * (300 becomes 300000 ms), and raises the gapple cap to 128.
	 */
	public void startPreEotwTask(CommandSender sender, int delay, int deathbanDelay, KothData kothData) {
		if (isPreTaskOrActive()) {
			sender.sendMessage(Language.PREFIX + Language.EOTW_ALREADY_RUNNING);
			return;
		}
		TimerManager.getInstance().getEotwTimer().activate(sender, delay, deathbanDelay, kothData);

		MessageUtil.sendMessage(" ");
		MessageUtil.sendMessage(Language.EOTW_TIMER_STARTED.replace("<time>", StringUtils.formatMillis(delay * 1000L)));
		MessageUtil.sendMessage(" ");

		StorageManager.getInstance().setMAX_GAPPLES_IN_PLAYER_INVENTORY(128);

		new EotwPreStartEvent();
	}

	/**
	 * A null KOTH stops this before any state changes, and the notice goes only to holders of the
	 * staff permission.
	 */
	public void startEotw(int delay, int deathbanDelay, KothData kothData) {
		if (kothData == null) {
			MessageUtil.sendMessage(Language.PREFIX + Language.EOTW_NO_EOTW_KOTH, Language.COMMAND_PERMISSION_PREFIX + "staff");
			return;
		}
		this.active = true;
		this.startedTime = System.currentTimeMillis();
		this.kothData = kothData;

		UHCF.getInstance().getKothManager().startKoth(kothData, Config.KOTH_DEFAULT_CAP_TIME);

		FactionsManager.getInstance().setAllRaidable(true);
		// Casts the faction named Spawn to SystemFaction; stopEotw undoes both of these flags.
		final SystemFaction spawnFaction = ((SystemFaction) FactionsManager.getInstance().getFactionByName("Spawn"));
		spawnFaction.setSafezone(false);
		spawnFaction.setDeathban(true);

		final PvpProtTimer timer = TimerManager.getInstance().getPvpProtTimer();
		// Only players whose PvP protection is running have it cancelled and are told so.
		Bukkit.getOnlinePlayers().forEach(player -> {
			if (!timer.isActive(player)) return;
			timer.cancel(player);
			player.sendMessage(Language.PREFIX + Language.EOTW_PVP_TIMER_DISABLED);
		});

		final EotwDeathbanTimer eotwDeathbanTimer = TimerManager.getInstance().getEotwDeathbanTimer();
		// deathbanDelay is in seconds, as the broadcast below shows by multiplying it by 1000L.
		eotwDeathbanTimer.activate(deathbanDelay);

		MessageUtil.sendMessage(" ");
		MessageUtil.sendMessage(Language.EOTW_BROADCAST_START);
		MessageUtil.sendMessage(Color.translate("&8[&b!&8] &4EOTW Deathban &7will be &cenabled &7within <time>&7. &8[&b!&8]".replace("<time>", StringUtils.formatMillis(deathbanDelay * 1000L))));
		MessageUtil.sendMessage(" ");
	
		StorageManager.getInstance().setMAX_GAPPLES_IN_PLAYER_INVENTORY(128);

		// The effects are added 20 ticks later, one second at the normal rate, and only players
		// online at that moment get them. A duration of Integer.MAX_VALUE ticks makes them
		// effectively permanent, and amplifier 1 means level II.
		TasksUtil.syncLater(() -> Bukkit.getOnlinePlayers().forEach(player -> {
			PotionEffect invisEffect = new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1);
			player.addPotionEffect(invisEffect);
			
			PotionEffect fireresEffect = new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 1);
			player.addPotionEffect(fireresEffect);
			
			PotionEffect speedEffect = new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1);
			player.addPotionEffect(speedEffect);
		}), 20L);

		new EotwStartEvent();
	}

	public void stopEotw(CommandSender sender) {
		if (!isPreTaskOrActive()) {
			sender.sendMessage(Language.PREFIX + Language.EOTW_NOT_RUNNING);
			return;
		}

		if (TimerManager.getInstance().getEotwTimer().isActive())
			TimerManager.getInstance().getEotwTimer().cancel();

		this.active = false;
		this.deathBanActive = false;

		// Stops only the first running KOTH; the isEmpty check keeps get(0) from throwing.
		if (!UHCF.getInstance().getKothManager().getRunningKoths().isEmpty()) {
			RunningKoth runningKoth = UHCF.getInstance().getKothManager().getRunningKoths().get(0);
			if (runningKoth != null)
				UHCF.getInstance().getKothManager().stopKoth(runningKoth);
		}

		final SystemFaction spawnFaction = ((SystemFaction) FactionsManager.getInstance().getFactionByName("Spawn"));
		spawnFaction.setSafezone(true);
		spawnFaction.setDeathban(false);

		FactionsManager.getInstance().setAllRaidable(false);
		TimerManager.getInstance().getEotwTimer().cancel();

		MessageUtil.sendMessage(Language.PREFIX + Language.EOTW_BROADCAST_STOP);
		
		// Sets the gapple cap back to 96 from the 128 set when the countdown or EOTW began.
		StorageManager.getInstance().setMAX_GAPPLES_IN_PLAYER_INVENTORY(96);
		
		// Removes the three effect types from players online now, whatever their source.
		Bukkit.getOnlinePlayers().forEach(player -> {
			player.removePotionEffect(PotionEffectType.SPEED);
			player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
			player.removePotionEffect(PotionEffectType.INVISIBILITY);
		});

		new EotwStopEvent();
	}
}
