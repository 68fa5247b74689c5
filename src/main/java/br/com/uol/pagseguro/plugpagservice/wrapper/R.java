package br.com.uol.pagseguro.plugpagservice.wrapper;

public final class R {

    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static int term_service_file_paths = 2132082692;

    }

    public static final class string {
        public static int app_name = 2131886124;
        public static int description_permission_start_boot_configure = 2131886165;
        public static int label_permission_start_boot_configure = 2131886201;

        private string() {
        }

    }
}
