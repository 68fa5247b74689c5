package br.com.midalix.jsmart;

/** Recursos Android gerados. */
public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int brand_janus_background = 2131034146;
        public static int home_accent = 2131034209;
        public static int home_background = 2131034210;
        public static int home_muted = 2131034211;
        public static int home_panel = 2131034212;
        public static int home_surface = 2131034213;
        public static int home_text = 2131034214;
        public static int white = 2131034863;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;
        public static int home_card_image_height = 2131099803;
        public static int home_header_height = 2131099804;
        public static int home_hero_title = 2131099805;
        public static int home_recommendation_height = 2131099806;
        public static int home_sidebar_width = 2131099807;

        private dimen() {}
    }

    public static final class drawable {
        public static int home_accent_button = 2131165319;
        public static int home_button = 2131165320;
        public static int home_group_selected = 2131165321;
        public static int home_hero_gradient = 2131165322;
        public static int home_ic_account = 2131165323;
        public static int home_ic_cart = 2131165324;
        public static int home_ic_menu = 2131165325;
        public static int home_ic_search = 2131165326;
        public static int home_ic_settings = 2131165327;
        public static int home_ic_star = 2131165328;
        public static int ic_channel_background = 2131165336;
        public static int ic_launcher_background = 2131165340;
        public static int ic_launcher_foreground = 2131165341;
        public static int ic_menu_png = 2131165345;
        public static int ic_stat_name = 2131165351;
        public static int janus_icon_foreground = 2131165352;
        public static int logo_janus = 2131165353;
        public static int semimagem = 2131165427;

        private drawable() {}
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int action_settings = 2131230791;
        public static int bCfgGravar = 2131230813;
        public static int bConfPedCancelar = 2131230814;
        public static int bConfPedGravar = 2131230815;
        public static int bConfPedVoltar = 2131230816;
        public static int bContaAtualizar = 2131230817;
        public static int bContaLer = 2131230818;
        public static int bContaVoltar = 2131230819;
        public static int bCredito = 2131230820;
        public static int bDebito = 2131230821;
        public static int bDestaques = 2131230822;
        public static int bDinGravar = 2131230823;
        public static int bDinheiro = 2131230824;
        public static int bFormaCancelar = 2131230825;
        public static int bOpLogar = 2131230826;
        public static int bPIX = 2131230827;
        public static int bPedCancelar = 2131230828;
        public static int bPedGravar = 2131230829;
        public static int bPedMais = 2131230830;
        public static int bPedMenos = 2131230831;
        public static int bRecarregarFotos = 2131230832;
        public static int bVincCartaoGravar = 2131230833;
        public static int bannerProduto = 2131230834;
        public static int bloqueartela = 2131230841;
        public static int button2 = 2131230847;
        public static int configuracoes = 2131230872;
        public static int contadorDestaques = 2131230875;
        public static int ctotais = 2131230885;
        public static int desbloqueartela = 2131230897;
        public static int dicaDestaque = 2131230904;
        public static int divider = 2131230912;
        public static int divider2 = 2131230913;
        public static int eDinPago = 2131230923;
        public static int eFiltro = 2131230924;
        public static int eOpCodigo = 2131230925;
        public static int eOpSenha = 2131230926;
        public static int eVincCartaoNo = 2131230927;
        public static int eVincMesaNo = 2131230928;
        public static int editCfgMesa = 2131230934;
        public static int editCfgMesaFixa = 2131230935;
        public static int editCfgServidor = 2131230936;
        public static int editLogin = 2131230937;
        public static int editPedObs = 2131230938;
        public static int editPedQtde = 2131230939;
        public static int editSenha = 2131230940;
        public static int fecharapp = 2131230953;
        public static int fotoDestaque = 2131230967;
        public static int fotoRecomendacao = 2131230968;
        public static int imageView1 = 2131230993;
        public static int imageView2 = 2131230994;
        public static int item_image = 2131231003;
        public static int lContaItens = 2131231007;
        public static int lPedDescricao = 2131231008;
        public static int lPedOpcionais = 2131231009;
        public static int lSelPrinter = 2131231010;
        public static int lVincMesa = 2131231011;
        public static int listaConfPed = 2131231022;
        public static int main = 2131231026;
        public static int mmnufiserv = 2131231055;
        public static int mvinconfig = 2131231087;
        public static int mvinencerrar = 2131231088;
        public static int mvinfiserv = 2131231089;
        public static int nav_graph = 2131231091;
        public static int nomeDestaque = 2131231105;
        public static int nomeRecomendacao = 2131231106;
        public static int painelDestaques = 2131231134;
        public static int painelProdutos = 2131231135;
        public static int pfechamento = 2131231146;
        public static int precoDestaque = 2131231151;
        public static int rDestaques = 2131231155;
        public static int rGruposInicio = 2131231156;
        public static int rProdutos = 2131231157;
        public static int rReciclado = 2131231158;
        public static int scrollPedDetalhes = 2131231179;
        public static int tBEntrar = 2131231235;
        public static int tCartaoCodigo = 2131231236;
        public static int tCartaoDesc = 2131231237;
        public static int tCartaoDetalhe = 2131231238;
        public static int tCartaoPreco = 2131231239;
        public static int tConTotal = 2131231240;
        public static int tContaDescricao = 2131231241;
        public static int tContaItemTotal = 2131231242;
        public static int tContaMesa = 2131231243;
        public static int tContaObs = 2131231244;
        public static int tContaQuantidade = 2131231245;
        public static int tContaStatus = 2131231246;
        public static int tContaTitulo = 2131231247;
        public static int tContaTotal = 2131231248;
        public static int tContaUnitario = 2131231249;
        public static int tDinTroco = 2131231250;
        public static int tDinValor = 2131231251;
        public static int tDispositivo = 2131231252;
        public static int tFiltrar = 2131231253;
        public static int tFormaTotal = 2131231254;
        public static int tMesaInicio = 2131231255;
        public static int tMinhaConta = 2131231256;
        public static int tPPVOpcoes = 2131231257;
        public static int tPPVTipo = 2131231258;
        public static int tPPVUid = 2131231259;
        public static int tPPVValor = 2131231260;
        public static int tPedStatusOpcionais = 2131231261;
        public static int tProdutosVazios = 2131231262;
        public static int tRecomendados = 2131231263;
        public static int tTituloProdutos = 2131231264;
        public static int tTotPedido = 2131231265;
        public static int tVINMsg = 2131231266;
        public static int tVerTotal = 2131231267;
        public static int tVincHint = 2131231268;
        public static int tVincMesaFixa = 2131231269;
        public static int textCPedTitulo = 2131231286;
        public static int textCfgMesa = 2131231287;
        public static int textCfgServidor = 2131231288;
        public static int textCfgTitulo = 2131231289;
        public static int textConfDescricao = 2131231290;
        public static int textConfOBS = 2131231291;
        public static int textConfPreco = 2131231292;
        public static int textConfProduto = 2131231293;
        public static int textConfQtde = 2131231294;
        public static int textConfTotal = 2131231295;
        public static int textPedDescricao = 2131231297;
        public static int textPedProduto = 2131231298;
        public static int textPedTitulo = 2131231299;
        public static int textView = 2131231304;
        public static int textView1 = 2131231305;
        public static int textView10 = 2131231306;
        public static int textView11 = 2131231307;
        public static int textView12 = 2131231308;
        public static int textView13 = 2131231309;
        public static int textView14 = 2131231310;
        public static int textView15 = 2131231311;
        public static int textView16 = 2131231312;
        public static int textView17 = 2131231313;
        public static int textView18 = 2131231314;
        public static int textView2 = 2131231315;
        public static int textView20 = 2131231316;
        public static int textView25 = 2131231317;
        public static int textView27 = 2131231318;
        public static int textView29 = 2131231319;
        public static int textView3 = 2131231320;
        public static int textView4 = 2131231321;
        public static int textView6 = 2131231322;
        public static int textView7 = 2131231323;
        public static int textView8 = 2131231324;
        public static int textView9 = 2131231325;

        private id() {}
    }

    public static final class layout {
        public static int activity_asel_impressora = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_minha_conta = 2131427358;
        public static int home_group_row = 2131427375;
        public static int home_product_card = 2131427376;
        public static int home_recommendation = 2131427377;
        public static int item_minha_conta = 2131427380;
        public static int labrircartao = 2131427381;
        public static int lbtlista = 2131427382;
        public static int lcartao = 2131427383;
        public static int lconfigurar = 2131427384;
        public static int lconfirmarpedido = 2131427385;
        public static int ldinheiro = 2131427386;
        public static int lformapagto = 2131427387;
        public static int lgrade = 2131427388;
        public static int lgruposrows = 2131427389;
        public static int lloginoperador = 2131427390;
        public static int lpedido = 2131427391;
        public static int lpedidorows = 2131427392;
        public static int lprodutosrows = 2131427393;
        public static int lsenha = 2131427394;
        public static int lvinculado = 2131427395;

        private layout() {}
    }

    public static final class menu {
        public static int menu_main = 2131558400;
        public static int mopcoes = 2131558401;
        public static int mvinculado = 2131558402;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_channel = 2131623936;
        public static int ic_channel_foreground = 2131623937;
        public static int ic_janus = 2131623938;
        public static int ic_launcher = 2131623939;
        public static int ic_launcher_round = 2131623940;
        public static int ic_teste = 2131623941;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {}
    }

    public static final class string {
        public static int account_back = 2131886107;
        public static int account_closed = 2131886108;
        public static int account_empty = 2131886109;
        public static int account_error = 2131886110;
        public static int account_item_total = 2131886111;
        public static int account_loading = 2131886112;
        public static int account_not_found = 2131886113;
        public static int account_quantity = 2131886114;
        public static int account_refresh = 2131886115;
        public static int account_rescan = 2131886116;
        public static int account_scan = 2131886117;
        public static int account_table = 2131886118;
        public static int account_title = 2131886119;
        public static int account_total = 2131886120;
        public static int account_unit_price = 2131886121;
        public static int action_settings = 2131886122;
        public static int app_name = 2131886124;
        public static int brand_company_placeholder = 2131886133;
        public static int brand_janus_logo = 2131886134;
        public static int comanda_closed_items = 2131886146;
        public static int comanda_fixed_table = 2131886147;
        public static int comanda_number = 2131886148;
        public static int comanda_number_ambiguous = 2131886149;
        public static int comanda_number_required = 2131886150;
        public static int comanda_open_fixed_hint = 2131886151;
        public static int comanda_open_hint = 2131886152;
        public static int comanda_open_title = 2131886153;
        public static int comanda_qr_in_use = 2131886154;
        public static int comanda_save = 2131886155;
        public static int comanda_scan_required = 2131886156;
        public static int comanda_table_missing = 2131886157;
        public static int comanda_table_number = 2131886158;
        public static int comanda_table_required = 2131886159;
        public static int config_fixed_hint = 2131886160;
        public static int config_fixed_table = 2131886161;
        public static int config_server_required = 2131886162;
        public static int config_terminal_required = 2131886163;
        public static int first_fragment_label = 2131886172;
        public static int home_account = 2131886174;
        public static int home_brand = 2131886175;
        public static int home_cart = 2131886176;
        public static int home_empty_cart = 2131886177;
        public static int home_groups = 2131886178;
        public static int home_highlights = 2131886179;
        public static int home_janus_menu = 2131886180;
        public static int home_loading = 2131886181;
        public static int home_no_photos = 2131886182;
        public static int home_no_products = 2131886183;
        public static int home_order_total = 2131886184;
        public static int home_photo_error = 2131886185;
        public static int home_price = 2131886186;
        public static int home_product_photo = 2131886187;
        public static int home_recommended = 2131886188;
        public static int home_retry = 2131886189;
        public static int home_search = 2131886190;
        public static int home_search_action = 2131886191;
        public static int home_search_results = 2131886192;
        public static int home_settings = 2131886193;
        public static int home_slide_count = 2131886194;
        public static int home_table_number = 2131886195;
        public static int home_view_product = 2131886196;
        public static int home_welcome = 2131886197;
        public static int home_welcome_hint = 2131886198;
        public static int lorem_ipsum = 2131886211;
        public static int next = 2131886314;
        public static int pedido_cancel = 2131886320;
        public static int pedido_decrease = 2131886321;
        public static int pedido_free = 2131886322;
        public static int pedido_increase = 2131886323;
        public static int pedido_invalid_quantity = 2131886324;
        public static int pedido_item_total = 2131886325;
        public static int pedido_observation = 2131886326;
        public static int pedido_observation_hint = 2131886327;
        public static int pedido_option_decrease = 2131886328;
        public static int pedido_option_increase = 2131886329;
        public static int pedido_option_limit = 2131886330;
        public static int pedido_option_select = 2131886331;
        public static int pedido_options = 2131886332;
        public static int pedido_options_empty = 2131886333;
        public static int pedido_options_error = 2131886334;
        public static int pedido_options_hint = 2131886335;
        public static int pedido_options_loading = 2131886336;
        public static int pedido_options_mixed_hint = 2131886337;
        public static int pedido_options_quantity_hint = 2131886338;
        public static int pedido_options_single_hint = 2131886339;
        public static int pedido_product_description = 2131886340;
        public static int pedido_quantity = 2131886341;
        public static int pedido_save = 2131886342;
        public static int previous = 2131886343;
        public static int second_fragment_label = 2131886348;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_JAutoA = 2131951705;
        public static int Theme_JAutoA = 2131952168;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int janus_device_admin = 2132082690;
        public static int network_security_config = 2132082691;

        private xml() {}
    }
}
