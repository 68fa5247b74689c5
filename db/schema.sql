-- JSmart's tables on the restaurant server (MariaDB): only the columns that the app reads or writes.
SET NAMES utf8mb4;

CREATE TABLE filiais (
  Filial INT PRIMARY KEY,
  NomeFantasia VARCHAR(60),
  RazaoSocial VARCHAR(60),
  CNPJ VARCHAR(14),
  IE VARCHAR(20),
  CRT INT,
  Endereco VARCHAR(60),
  Numero VARCHAR(10),
  Complemento VARCHAR(60),
  Bairro VARCHAR(60),
  CodCidade INT,
  Cidade VARCHAR(60),
  UF CHAR(2),
  CEP INT,
  Telefones VARCHAR(60)
);

CREATE TABLE controlenfe (
  Filial INT PRIMARY KEY,
  NFCeModo INT,
  IdToken INT,
  CSC VARCHAR(60),
  Certificado MEDIUMTEXT,
  SenhaCert VARCHAR(60)
);

CREATE TABLE gruposprodutos (
  CodGrupo INT PRIMARY KEY,
  Descricao VARCHAR(60)
);

CREATE TABLE produtos (
  CodProduto INT PRIMARY KEY,
  CodGrupo INT,
  DescricaoCurta VARCHAR(60),
  DescricaoDetalhada VARCHAR(250),
  PrecoBaseVenda DECIMAL(12,2),
  UnidadeVenda VARCHAR(6),
  NCM VARCHAR(8),
  Inativo BOOLEAN NOT NULL DEFAULT FALSE
);

CREATE TABLE prod_imagem (
  Produto INT PRIMARY KEY,
  Imagem MEDIUMTEXT
);

CREATE TABLE prod_ativo (
  Produto INT PRIMARY KEY,
  Ativo BOOLEAN,
  Buffet BOOLEAN
);

CREATE TABLE prod_opcionais (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  Produto INT,
  Descricao VARCHAR(60),
  Preco DECIMAL(12,2),
  Limite INT,
  Modo CHAR(1)
);

CREATE TABLE prod_trib (
  IdPT INT AUTO_INCREMENT PRIMARY KEY,
  Produto INT,
  Destino CHAR(2),
  Operacao INT,
  Filial INT,
  CFOP VARCHAR(4),
  ICMSCST INT,
  ReducaoBase DECIMAL(8,4),
  Aliquota DECIMAL(8,4),
  STReducaoBase DECIMAL(8,4),
  STMVA DECIMAL(8,4),
  STAliquota DECIMAL(8,4),
  FCP DECIMAL(8,4),
  FCPST DECIMAL(8,4),
  PISCST INT,
  PISALIQUOTA DECIMAL(8,4),
  PISUNID DECIMAL(12,4),
  COFINSCST INT,
  COFINSALIQ DECIMAL(8,4),
  COFINSUNIT DECIMAL(12,4),
  IPICST INT,
  IPIALIQUOTA DECIMAL(8,4),
  Mensagem VARCHAR(250),
  Beneficio VARCHAR(10),
  MotDeson VARCHAR(2)
);

CREATE TABLE ncm_trib LIKE prod_trib;
ALTER TABLE ncm_trib ADD NCMIni VARCHAR(8), ADD NCMFim VARCHAR(8);

CREATE TABLE enderecosws (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  UF CHAR(2),
  Modelo INT,
  Operacao VARCHAR(30),
  Homologacao VARCHAR(250),
  Producao VARCHAR(250)
);

CREATE TABLE carteiras (
  Carteira INT PRIMARY KEY,
  Descricao VARCHAR(60),
  Sigla VARCHAR(3)
);

CREATE TABLE clientes (
  Cliente INT PRIMARY KEY,
  Nome VARCHAR(60),
  Tipo CHAR(1),
  CPFCNPJ VARCHAR(14),
  RGIEST VARCHAR(20),
  Endereco VARCHAR(60),
  Numero VARCHAR(10),
  Bairro VARCHAR(60),
  Cidade VARCHAR(60),
  UF CHAR(2),
  CodCidade INT,
  CEP INT,
  DDD INT,
  Telefone1 VARCHAR(20),
  Telefone2 VARCHAR(20),
  Telefone3 VARCHAR(20)
);

CREATE TABLE usuarios (
  Login VARCHAR(30) PRIMARY KEY,
  Senha CHAR(32)
);

CREATE TABLE atendimento (
  Codigo VARCHAR(20) PRIMARY KEY,
  Tipo CHAR(1),
  Ativo INT,
  Credito DECIMAL(12,2),
  Dados TEXT,
  Obs TEXT,
  Contador INT,
  Menor INT,
  Ident VARCHAR(60),
  Perfil VARCHAR(60),
  UID VARCHAR(100)
);

CREATE TABLE mesas (
  ID INT AUTO_INCREMENT PRIMARY KEY,
  Mesa VARCHAR(20),
  Produto INT,
  Descricao VARCHAR(60),
  Qtde DECIMAL(12,3),
  Unitario DECIMAL(12,2),
  Total DECIMAL(12,2),
  Obs TEXT
);

CREATE TABLE vendas (
  Controle INT PRIMARY KEY,
  Cliente INT,
  Data DATETIME,
  Total DECIMAL(12,2)
);

CREATE TABLE vendasitens (
  Controle INT,
  Item INT,
  Produto INT,
  Descricao VARCHAR(60),
  Qtde DECIMAL(12,3),
  VlrUnitario DECIMAL(12,2),
  VlrTotal DECIMAL(12,2),
  Obs TEXT,
  PRIMARY KEY (Controle, Item)
);

CREATE TABLE areceber (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  Gerado INT,
  Carteira INT,
  Valor DECIMAL(12,2),
  Vencto DATE
);

CREATE TABLE nfceemitidas (
  Nota INT,
  Serie INT,
  Filial INT,
  DataEmissao DATE,
  Pedido INT,
  Cliente INT,
  ID VARCHAR(44),
  Protocolo VARCHAR(20),
  Situacao VARCHAR(20),
  Motivo VARCHAR(250),
  XML MEDIUMTEXT,
  XMLCancelamento MEDIUMTEXT,
  XMLCCe MEDIUMTEXT,
  PRIMARY KEY (Serie, Nota)
);

CREATE TABLE jsmart_cardapio_config (
  Id INT PRIMARY KEY,
  Dados MEDIUMTEXT,
  Revisao INT
);

CREATE TABLE caixaturno (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  Operador INT,
  Data DATE,
  Hora TIME,
  Historico VARCHAR(60),
  Entrada DECIMAL(12,2),
  Saida DECIMAL(12,2),
  Movto VARCHAR(3),
  Fechado BOOLEAN,
  UID VARCHAR(60),
  Documento INT,
  Terminal INT,
  UIDLancto VARCHAR(60),
  Moeda VARCHAR(10),
  Carteira INT
);

CREATE TABLE tefsitef (
  Terminal INT PRIMARY KEY,
  IpServidor VARCHAR(60),
  IdTerminal VARCHAR(20),
  TkRegistro VARCHAR(60),
  IdEmpresa VARCHAR(20)
);
