/*
 * Turns raw event packets into protocol message objects and hands them to the RouteModule's
 * watchers. The constructor fills a table that maps an integer event type to a Messages.Message
 * subclass. dispatchPacket looks up the type, creates a fresh instance by reflection, has it
 * decode the bytes, and forwards it through BaseChannel. Lookup, decoding and forwarding all run
 * on the thread that calls dispatchPacket, which here is the caller of ModuleDispatcher.onData.
 * The table is written only in the constructor and only read afterwards.
 */
package com.im.route;

import android.util.SparseArray;

import com.duowan.mobile.utils.LogUtil;
import com.im.core.BaseChannel;
import com.im.protocol.message.Messages;
import com.im.protocol.service.app.events.*;
import com.im.protocol.service.buddy.events.*;
import com.im.protocol.service.events.*;
import com.im.protocol.service.group.events.*;
import com.im.protocol.service.notice.events.*;
import com.im.protocol.service.user.events.*;
import com.im.protocol.response2.ImResponses;

public class ImRouter extends BaseChannel {
    // 事件类型 -> 协议消息类
    private SparseArray<Class<? extends Messages.Message>> routes = new SparseArray<>();

    /**
     * RouteModule stores this router in its channel field only after this constructor returns, so
     * onData ignores packets until the whole table below is filled.
     */
    public ImRouter(RouteModule module) {
        super(module);
        // Keys are neither consecutive nor put in numeric order. SparseArray keeps its keys sorted
        // and finds them by binary search, so the order of these calls does not affect lookup, but
        // putting the same key twice would replace the class stored first.
        this.routes.put(0, ServiceEvent41001.class);
        this.routes.put(1, ServiceEvent41002.class);
        // The number in a class name does not follow the key: 51 maps to BuddyEvent41003 and 50 to
        // BuddyEvent41004, so check a new entry against this list by key, not by class name.
        this.routes.put(51, BuddyEvent41003.class);
        this.routes.put(50, BuddyEvent41004.class);
        this.routes.put(54, BuddyEvent41005.class);
        this.routes.put(53, BuddyEvent41006.class);
        this.routes.put(73, BuddyEvent41007.class);
        this.routes.put(74, BuddyEvent41008.class);
        this.routes.put(75, BuddyEvent41009.class);
        this.routes.put(76, BuddyEvent41010.class);
        this.routes.put(48, BuddyEvent41011.class);
        this.routes.put(52, BuddyEvent41012.class);
        this.routes.put(56, BuddyEvent41013.class);
        this.routes.put(47, BuddyEvent41014.class);
        this.routes.put(45, BuddyEvent41015.class);
        this.routes.put(57, BuddyEvent41016.class);
        this.routes.put(58, BuddyEvent41017.class);
        this.routes.put(23, BuddyEvent41018.class);
        this.routes.put(77, BuddyEvent42031.class);
        this.routes.put(92, BuddyEvent41019.class);
        this.routes.put(24, BuddyEvent41020.class);
        this.routes.put(197, BuddyEvent41021.class);
        this.routes.put(196, BuddyEvent41022.class);
        this.routes.put(210, BuddyEvent41023.class);
        this.routes.put(211, BuddyEvent41024.class);
        this.routes.put(212, BuddyEvent41025.class);
        this.routes.put(261, BuddyEvent41026.class);
        this.routes.put(262, BuddyEvent41027.class);
        this.routes.put(263, BuddyEvent41028.class);
        this.routes.put(264, BuddyEvent41029.class);
        this.routes.put(265, BuddyEvent41030.class);
        this.routes.put(267, BuddyEvent41031.class);
        this.routes.put(268, BuddyRawEvent.class);
        this.routes.put(3, UserEvent42001.class);
        this.routes.put(4, UserEvent42003.class);
        this.routes.put(7, UserEvent42005.class);
        this.routes.put(5, UserEvent42007.class);
        // Like BuddyRawEvent at 268, this class sits outside the numbered event classes. Any class
        // stored here must be a Messages.Message subclass with an accessible no-argument
        // constructor; otherwise newInstance fails, and dispatchPacket logs an error and drops the
        // packet.
        this.routes.put(6, ImResponses.ByteTextAlt.class);
        this.routes.put(8, UserEvent42009.class);
        this.routes.put(11, UserEvent42016.class);
        this.routes.put(13, UserEvent42008.class);
        this.routes.put(10, UserEvent42027.class);
        this.routes.put(38, UserEvent42019.class);
        this.routes.put(17, UserEvent42006.class);
        this.routes.put(34, UserEvent42010.class);
        this.routes.put(9, UserEvent42011.class);
        this.routes.put(15, UserEvent42012.class);
        this.routes.put(18, UserEvent42013.class);
        this.routes.put(19, UserEvent42014.class);
        this.routes.put(20, UserEvent42015.class);
        this.routes.put(21, UserEvent42017.class);
        this.routes.put(35, UserEvent42018.class);
        this.routes.put(29, UserEvent42020.class);
        this.routes.put(28, UserEvent42021.class);
        this.routes.put(30, UserEvent42022.class);
        this.routes.put(31, UserEvent42023.class);
        this.routes.put(33, UserEvent42024.class);
        this.routes.put(36, UserEvent42025.class);
        this.routes.put(43, UserEvent42026.class);
        this.routes.put(22, UserEvent42028.class);
        this.routes.put(16, UserEvent42029.class);
        this.routes.put(14, UserEvent42030.class);
        this.routes.put(202, UserEvent42032.class);
        this.routes.put(203, UserEvent42033.class);
        this.routes.put(204, UserEvent42034.class);
        this.routes.put(205, UserEvent42035.class);
        this.routes.put(44, UserEvent42036.class);
        this.routes.put(300, UserEvent42037.class);
        this.routes.put(301, UserEvent42038.class);
        this.routes.put(302, UserEvent42039.class);
        this.routes.put(303, UserEvent42040.class);
        this.routes.put(304, UserEvent42041.class);
        this.routes.put(305, UserEvent42042.class);
        this.routes.put(306, UserEvent42043.class);
        this.routes.put(307, UserEvent42044.class);
        // 601 is the largest key; SparseArray stores only the entries present, so the sparse key
        // range costs no array slots for the gaps.
        this.routes.put(601, UserEvent42045.class);
        this.routes.put(250, UserEvent42046.class);
        this.routes.put(79, UserEvent42049.class);
        this.routes.put(251, UserEvent42047.class);
        this.routes.put(252, UserEvent42048.class);
        this.routes.put(253, UserEvent42050.class);
        this.routes.put(269, UserEvent42058.class);
        this.routes.put(254, UserEvent42051.class);
        this.routes.put(255, UserEvent42052.class);
        this.routes.put(256, UserEvent42053.class);
        this.routes.put(257, UserEvent42054.class);
        this.routes.put(258, UserEvent42055.class);
        this.routes.put(259, UserEvent42056.class);
        this.routes.put(260, UserEvent42057.class);
        this.routes.put(65, GroupEvent43001.class);
        this.routes.put(68, GroupEvent43005.class);
        this.routes.put(71, GroupEvent43002.class);
        this.routes.put(63, GroupEvent43003.class);
        this.routes.put(60, GroupEvent43004.class);
        this.routes.put(64, GroupEvent43006.class);
        this.routes.put(67, GroupEvent43007.class);
        this.routes.put(46, GroupEvent43008.class);
        this.routes.put(80, GroupEvent43009.class);
        this.routes.put(81, GroupEvent43010.class);
        this.routes.put(123, GroupEvent43057.class);
        this.routes.put(82, GroupEvent43011.class);
        this.routes.put(83, GroupEvent43012.class);
        this.routes.put(84, GroupEvent43013.class);
        this.routes.put(72, GroupEvent43014.class);
        this.routes.put(85, GroupEvent43015.class);
        this.routes.put(86, GroupEvent43016.class);
        this.routes.put(59, GroupEvent43017.class);
        this.routes.put(61, GroupEvent43018.class);
        this.routes.put(62, GroupEvent43019.class);
        this.routes.put(66, GroupEvent43020.class);
        this.routes.put(69, GroupEvent43021.class);
        this.routes.put(70, GroupEvent43022.class);
        this.routes.put(87, GroupEvent43023.class);
        this.routes.put(88, GroupEvent43024.class);
        this.routes.put(89, GroupEvent43025.class);
        this.routes.put(90, GroupEvent43026.class);
        this.routes.put(91, GroupEvent43027.class);
        this.routes.put(93, GroupEvent43028.class);
        this.routes.put(94, GroupEvent43029.class);
        this.routes.put(95, GroupEvent43030.class);
        this.routes.put(96, GroupEvent43031.class);
        this.routes.put(97, GroupEvent43032.class);
        this.routes.put(98, GroupEvent43033.class);
        this.routes.put(99, GroupEvent43034.class);
        this.routes.put(100, GroupEvent43035.class);
        // 102 is skipped here, as are 2 and 12 earlier, so packets with those types only produce
        // the "invalid index" warning and nothing is forwarded.
        this.routes.put(101, GroupEvent43036.class);
        this.routes.put(103, GroupEvent43037.class);
        this.routes.put(104, GroupEvent43038.class);
        this.routes.put(105, GroupEvent43039.class);
        this.routes.put(106, GroupEvent43040.class);
        this.routes.put(107, GroupEvent43041.class);
        this.routes.put(108, GroupEvent43042.class);
        this.routes.put(109, GroupEvent43043.class);
        this.routes.put(110, GroupEvent43044.class);
        this.routes.put(111, GroupEvent43045.class);
        this.routes.put(112, GroupEvent43046.class);
        this.routes.put(113, GroupEvent43047.class);
        this.routes.put(114, GroupEvent43048.class);
        this.routes.put(115, GroupEvent43049.class);
        this.routes.put(116, GroupEvent43050.class);
        this.routes.put(117, GroupEvent43051.class);
        this.routes.put(118, GroupEvent43052.class);
        this.routes.put(119, GroupEvent43053.class);
        this.routes.put(120, GroupEvent43054.class);
        this.routes.put(121, GroupEvent43055.class);
        this.routes.put(122, GroupEvent43056.class);
        // Besides keys 0 and 1 for ServiceEvent classes, 401 and 501 are the only keys mapped to
        // NoticeEvent and AppEvent classes.
        this.routes.put(401, NoticeEvent44001.class);
        this.routes.put(501, AppEvent45001.class);
        this.routes.put(130, GroupEvent43058.class);
        this.routes.put(131, GroupEvent43059.class);
        this.routes.put(132, GroupEvent43060.class);
        this.routes.put(133, GroupEvent43061.class);
        this.routes.put(134, GroupEvent43062.class);
        this.routes.put(135, GroupEvent43063.class);
        this.routes.put(136, GroupEvent43064.class);
        // Same layout as 98, but its own message type (Packets.BasePacket), so 137 reaches 43065.
        this.routes.put(137, GroupEvent43065.class);
        this.routes.put(138, GroupEvent43066.class);
        this.routes.put(139, GroupEvent43067.class);
        this.routes.put(140, GroupEvent43068.class);
        this.routes.put(141, GroupEvent43069.class);
        this.routes.put(142, GroupEvent43070.class);
        this.routes.put(143, GroupEvent43071.class);
        this.routes.put(144, GroupEvent43072.class);
        this.routes.put(145, GroupEvent43073.class);
        // The suffixes jump from 43073 to 43077 because 43074 to 43076 are stored at keys 180 to
        // 182 below; pairing is by key, so looking up 146 yields GroupEvent43077.
        this.routes.put(146, GroupEvent43077.class);
        this.routes.put(147, GroupEvent43078.class);
        this.routes.put(148, GroupEvent43079.class);
        this.routes.put(149, GroupEvent43080.class);
        this.routes.put(150, GroupEvent43081.class);
        this.routes.put(160, GroupEvent43082.class);
        this.routes.put(161, GroupEvent43083.class);
        this.routes.put(162, GroupEvent43084.class);
        this.routes.put(180, GroupEvent43074.class);
        this.routes.put(181, GroupEvent43075.class);
        this.routes.put(182, GroupEvent43076.class);
        this.routes.put(183, GroupEvent43085.class);
        // 163 is put after 183 but sits next to 160 to 162 in SparseArray's sorted keys and is
        // found the same way.
        this.routes.put(163, GroupEvent43086.class);
        this.routes.put(184, GroupEvent43087.class);
        this.routes.put(185, GroupEvent43088.class);
        this.routes.put(186, GroupEvent43089.class);
        this.routes.put(187, GroupEvent43090.class);
        this.routes.put(188, GroupEvent43091.class);
        this.routes.put(189, GroupEvent43092.class);
        this.routes.put(190, GroupEvent43093.class);
        this.routes.put(191, GroupEvent43094.class);
        this.routes.put(192, GroupEvent43095.class);
        this.routes.put(193, GroupEvent43096.class);
        this.routes.put(194, GroupEvent43097.class);
        // There is no fallback class, so each new event type needs its own put in this constructor
        // before its packets are decoded.
        this.routes.put(195, GroupEvent43098.class);
    }


    /**
     * For example, eType 3 produces a new UserEvent42001 that decodes data and reaches every
     * watcher, while eType 2 has no entry and only logs a warning.
     */
    @Override
    public void dispatchPacket(int eType, byte[] data) {
        try {
            // The raw Class type lets newInstance's result be cast below; an absent key makes
            // SparseArray return null rather than throw.
            Class messageClass = this.routes.get(eType);
            if (messageClass == null) {
                LogUtil.warn("ImModule", "invalid index = " + eType);
                return;
            }

            // 实例化协议对象-开始解析
            Messages.Message msg = (Messages.Message) messageClass.newInstance();
            // A new object per packet means decoded state never carries over between packets. Any
            // unchecked exception thrown by decode is not caught here, so it reaches the caller
            // and nothing is forwarded.
            msg.decode(data);
            // Forwarding happens only after decode returns, so watchers never see a partly decoded
            // message. notifyWatchers runs synchronously, so a slow watcher delays this method's
            // return.
            this.forward(msg);

        } catch (InstantiationException ex) {
            LogUtil.error("ImModule", "InstantiationException: eType=%d", eType);
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            LogUtil.error("ImModule", "IllegalAccessException: eType=%d", eType);
            ex.printStackTrace();
        }

    }
}
