package com.im.route;

import android.util.SparseArray;

import com.duowan.mobile.utils.LogUtil;
import com.im.core.BaseChannel;
import com.im.protocol.message.Messages;
import com.im.protocol.message2.Packets;
import com.im.protocol.message.pool.Pool;
import com.im.protocol.message.push.Pushes;
import com.im.protocol.response.Acks;
import com.im.protocol.response2.ImResponses;

public class ImRouter extends BaseChannel {
    // 事件类型 -> 协议消息类
    private SparseArray<Class<? extends Messages.Message>> routes = new SparseArray<>();

    public ImRouter(RouteModule module) {
        super(module);
        // Insertion order does not matter here, since SparseArray keeps its keys sorted. What
        // counts is that each number matches the event type sent by the peer. Every class listed
        // needs an accessible no-argument constructor, because dispatchPacket creates it by
        // reflection.
        this.routes.put(0, Messages.ResponseWithFlag.class);
        this.routes.put(1, Messages.ResponseHeader.class);
        // Push messages. Their keys are spread across the 23 to 268 range and mixed with the other
        // groups, so check all groups before reusing a number.
        this.routes.put(51, Pushes.Push51.class);
        this.routes.put(50, Pushes.Push50.class);
        this.routes.put(54, Pushes.Push54.class);
        this.routes.put(53, Pushes.Push53.class);
        this.routes.put(73, Pushes.Push73.class);
        this.routes.put(74, Pushes.Push74.class);
        this.routes.put(75, Pushes.Push75.class);
        this.routes.put(76, Pushes.Push76.class);
        this.routes.put(48, Pushes.Push48.class);
        this.routes.put(52, Pushes.Push52.class);
        this.routes.put(56, Pushes.Push56.class);
        this.routes.put(47, Pushes.Push47.class);
        this.routes.put(45, Pushes.Push45.class);
        this.routes.put(57, Pushes.Push57.class);
        this.routes.put(58, Pushes.Push58.class);
        this.routes.put(23, Pushes.Push23.class);
        this.routes.put(77, Pushes.Push77.class);
        this.routes.put(92, Pushes.Push92.class);
        this.routes.put(24, Pushes.Push24.class);
        this.routes.put(197, Pushes.Push197.class);
        this.routes.put(196, Pushes.Push196.class);
        this.routes.put(210, Pushes.Push210.class);
        this.routes.put(211, Pushes.Push211.class);
        this.routes.put(212, Pushes.Push212.class);
        this.routes.put(261, Pushes.Push261.class);
        this.routes.put(262, Pushes.Push262.class);
        this.routes.put(263, Pushes.Push263.class);
        this.routes.put(264, Pushes.Push264.class);
        this.routes.put(265, Pushes.Push265.class);
        this.routes.put(267, Pushes.Push267.class);
        this.routes.put(268, Pushes.Push268.class);
        // Response messages. Key 79 sits among them even though it is far from their neighbours.
        this.routes.put(3, ImResponses.ChannelDetailSingle.class);
        this.routes.put(4, ImResponses.ChannelMaps.class);
        this.routes.put(7, ImResponses.ByteCode.class);
        this.routes.put(5, ImResponses.TripleStrings.class);
        this.routes.put(6, ImResponses.ByteTextAlt.class);
        this.routes.put(8, ImResponses.ByteText.class);
        this.routes.put(11, ImResponses.ExtendedRecord.class);
        this.routes.put(13, ImResponses.NamedRecord.class);
        this.routes.put(10, ImResponses.FullRecord.class);
        this.routes.put(38, ImResponses.UidListOnly.class);
        this.routes.put(17, ImResponses.ChannelLists.class);
        this.routes.put(34, ImResponses.ByteRecord.class);
        this.routes.put(9, ImResponses.TextRecord.class);
        this.routes.put(15, ImResponses.BoolFlag.class);
        this.routes.put(18, ImResponses.FlagIntC.class);
        this.routes.put(19, ImResponses.TextPair.class);
        this.routes.put(20, ImResponses.FlagIntB.class);
        this.routes.put(21, ImResponses.ToggleState.class);
        this.routes.put(35, ImResponses.ChannelDetail.class);
        this.routes.put(29, ImResponses.ChannelEntries.class);
        this.routes.put(28, ImResponses.ChannelBriefs.class);
        this.routes.put(30, ImResponses.LabeledText.class);
        this.routes.put(31, ImResponses.IntPairB.class);
        this.routes.put(33, ImResponses.IntTriple.class);
        this.routes.put(36, ImResponses.SingleInfo.class);
        this.routes.put(43, ImResponses.ChannelInfoMap.class);
        this.routes.put(22, ImResponses.FlagTexts.class);
        this.routes.put(16, ImResponses.FlaggedText.class);
        this.routes.put(14, ImResponses.FlagInt.class);
        this.routes.put(202, ImResponses.LongNameMaps.class);
        this.routes.put(203, ImResponses.KindNameMaps.class);
        this.routes.put(204, ImResponses.InfoNameMaps.class);
        this.routes.put(205, ImResponses.ByteNameMaps.class);
        this.routes.put(44, ImResponses.IntPair.class);
        this.routes.put(300, ImResponses.TextTriple.class);
        this.routes.put(301, ImResponses.ChannelList.class);
        this.routes.put(302, ImResponses.TripleText.class);
        this.routes.put(303, ImResponses.ChannelNameMap.class);
        this.routes.put(304, ImResponses.TextMessage.class);
        this.routes.put(305, ImResponses.UserNameMap.class);
        this.routes.put(306, ImResponses.MessageRecordV2.class);
        this.routes.put(307, ImResponses.MessageRecord.class);
        this.routes.put(601, ImResponses.ValueAck.class);
        this.routes.put(250, ImResponses.HeartbeatAck.class);
        this.routes.put(79, ImResponses.Ack.class);
        this.routes.put(251, ImResponses.UidListPage.class);
        this.routes.put(252, ImResponses.UidPair.class);
        this.routes.put(253, ImResponses.SessionStatus.class);
        this.routes.put(269, ImResponses.ChannelUidList.class);
        this.routes.put(254, ImResponses.ResultCode.class);
        this.routes.put(255, ImResponses.ChannelMemberPage.class);
        this.routes.put(256, ImResponses.ChannelMemberList.class);
        this.routes.put(257, ImResponses.ChannelInfoPushLegacy.class);
        this.routes.put(258, ImResponses.ChannelInfoPush.class);
        this.routes.put(259, ImResponses.ChannelFlags.class);
        this.routes.put(260, ImResponses.ChannelState.class);
        // Packet messages. They take most keys from 46 to 195.
        this.routes.put(65, Packets.EntityMapDeltaPacket.class);
        this.routes.put(68, Packets.EntityClassMapBetaPacket.class);
        this.routes.put(71, Packets.FiveIntByteAltPacket.class);
        this.routes.put(63, Packets.FourIntSigmaPacket.class);
        this.routes.put(60, Packets.EntityMapBetaPacket.class);
        this.routes.put(64, Packets.EntityMapGammaPacket.class);
        this.routes.put(67, Packets.EntityClassMapPacket.class);
        this.routes.put(46, Packets.FiveIntTextPacket.class);
        this.routes.put(80, Packets.LongListMapFlagPacket.class);
        this.routes.put(81, Packets.IntTwoTextPacket.class);
        this.routes.put(123, Packets.FourIntOmegaPacket.class);
        this.routes.put(82, Packets.IntLabelByteAltPacket.class);
        this.routes.put(83, Packets.IntLabelAltPacket.class);
        this.routes.put(84, Packets.FourIntFlagPacket.class);
        this.routes.put(72, Packets.LongPairTextPacket.class);
        this.routes.put(85, Packets.FourIntTextPacket.class);
        this.routes.put(86, Packets.TripleIntAltPacket.class);
        this.routes.put(59, Packets.SingleIntBetaPacket.class);
        this.routes.put(61, Packets.SingleIntAltPacket.class);
        this.routes.put(62, Packets.IntTextMapAltPacket.class);
        this.routes.put(66, Packets.IntTextMapPacket.class);
        this.routes.put(69, Packets.EntityRefCPacket.class);
        this.routes.put(70, Packets.EntityRefBPacket.class);
        this.routes.put(87, Packets.FourIntEpsilonPacket.class);
        this.routes.put(88, Packets.FourIntDeltaPacket.class);
        this.routes.put(89, Packets.EntityRefPacket.class);
        this.routes.put(90, Packets.FiveIntTextPairPacket.class);
        this.routes.put(91, Packets.SixIntFlagAltPacket.class);
        this.routes.put(93, Packets.IntFlagByteAltPacket.class);
        this.routes.put(94, Packets.EntityMapSinglePacket.class);
        this.routes.put(95, Packets.TwoIntTextAltPacket.class);
        this.routes.put(96, Packets.IntTextPacket.class);
        this.routes.put(97, Packets.IntTextPairAltPacket.class);
        this.routes.put(98, Packets.FourIntBetaPacket2.class);
        this.routes.put(99, Packets.IntTextAltPacket2.class);
        this.routes.put(100, Packets.StringMapAltPacket.class);
        this.routes.put(101, Packets.StringMapPacket.class);
        this.routes.put(103, Packets.IntTextsPacket.class);
        this.routes.put(104, Packets.TextFlagPacket.class);
        this.routes.put(105, Packets.ItemListPacket.class);
        this.routes.put(106, Packets.LongListAltPacket.class);
        this.routes.put(107, Packets.LongListPacket.class);
        this.routes.put(108, Packets.TripleIntBetaPacket.class);
        this.routes.put(109, Packets.FiveIntZetaPacket.class);
        this.routes.put(110, Packets.FiveIntEpsilonPacket.class);
        this.routes.put(111, Packets.FiveIntGammaAltPacket.class);
        this.routes.put(112, Packets.FiveIntBetaAltPacket.class);
        this.routes.put(113, Packets.TwoEntityMapPacket.class);
        this.routes.put(114, Packets.LongListMapTextAltPacket.class);
        this.routes.put(115, Packets.FourIntGammaPacket.class);
        this.routes.put(116, Packets.ClassListPacket.class);
        this.routes.put(117, Packets.FourIntBetaPacket.class);
        this.routes.put(118, Packets.LongListIntPacket.class);
        this.routes.put(119, Packets.IntByteMapPacket.class);
        this.routes.put(120, Packets.BoxedSetAltPacket.class);
        this.routes.put(121, Packets.BoxedSetPacket.class);
        this.routes.put(122, Packets.BoxedLongMapAltPacket.class);
        // Ack and pool entries use keys outside the packet range.
        this.routes.put(401, Acks.AckMessage.class);
        this.routes.put(501, Pool.Entry.class);
        this.routes.put(130, Packets.FourIntAltPacket.class);
        this.routes.put(131, Packets.TwoIntTextPacket.class);
        this.routes.put(132, Packets.FiveIntBytePacket.class);
        this.routes.put(133, Packets.IntFlagBytePacket.class);
        this.routes.put(134, Packets.FourIntPacket.class);
        this.routes.put(135, Packets.IntTextBytePacket.class);
        this.routes.put(136, Packets.SixIntFlagPacket.class);
        // The same class is also registered under 98, so both event types decode into the same
        // message type.
        this.routes.put(137, Packets.FourIntBetaPacket2.class);
        this.routes.put(138, Packets.LongListMapTextPacket.class);
        this.routes.put(139, Packets.LongTextListMapPacket.class);
        this.routes.put(140, Packets.BoxedLongMapPacket.class);
        this.routes.put(141, Packets.IntTextPairTailPacket.class);
        this.routes.put(142, Packets.IntTextPairPacket.class);
        this.routes.put(143, Packets.IntFlagPacket.class);
        this.routes.put(144, Packets.IntTextBetaPacket.class);
        this.routes.put(145, Packets.IntTextAltPacket.class);
        this.routes.put(146, Packets.IntLabelPacket.class);
        this.routes.put(147, Packets.FiveIntDeltaPacket.class);
        this.routes.put(148, Packets.FiveIntGammaPacket.class);
        this.routes.put(149, Packets.FiveIntBetaPacket.class);
        this.routes.put(150, Packets.FiveIntAltPacket.class);
        this.routes.put(160, Packets.LongIntListTailPacket.class);
        this.routes.put(161, Packets.TripleIntPacket.class);
        this.routes.put(162, Packets.LongListMapTailPacket.class);
        this.routes.put(180, Packets.EntityMapAltPacket.class);
        this.routes.put(181, Packets.SingleIntPacket.class);
        this.routes.put(182, Packets.IntTextIntPacket.class);
        this.routes.put(183, Packets.EntityMapPacket.class);
        this.routes.put(163, Packets.LongListMapPacket.class);
        this.routes.put(184, Packets.EntityPairMapPacket.class);
        this.routes.put(185, Packets.LongIntsListPacket.class);
        this.routes.put(186, Packets.LongIntListAltPacket.class);
        this.routes.put(187, Packets.LongIntListPacket.class);
        this.routes.put(188, Packets.LongIntMapPacket.class);
        this.routes.put(189, Packets.LongTextListPacket.class);
        this.routes.put(190, Packets.TextMapPacket.class);
        this.routes.put(191, Packets.LongListFlagPacket.class);
        this.routes.put(192, Packets.FiveIntPacket.class);
        this.routes.put(193, Packets.TripleIntLongTextListPacket.class);
        this.routes.put(194, Packets.TripleIntTextPacket.class);
        this.routes.put(195, Packets.QuadIntLabelPacket.class);
    }


    @Override
    public void dispatchPacket(int eType, byte[] data) {
        try {
            // Raw type, because the table stores Class objects with a wildcard type.
            Class messageClass = this.routes.get(eType);
            if (messageClass == null) {
                LogUtil.warn("ImModule", "invalid index = " + eType);
                return;
            }

            // 实例化协议对象-开始解析
            Messages.Message msg = (Messages.Message) messageClass.newInstance();
            // decode must run before forward, because watchers receive the message object itself.
            msg.decode(data);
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
